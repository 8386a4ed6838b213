/*
 * Draws a bottom-left stats panel: a title, then rows for elapsed time, the current task, two
 * counts each with an hourly rate, and a status value. Row labels and two format strings come from
 * a static string table built once at class load, indexed through a static int table that must be
 * filled first. Each render call reads live values from the injected TaskContext and the plugin's
 * task manager, and it returns nothing while the plugin reports painting disabled.
 */
package gg.normetro.rennora.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.SquireRennora;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

import rennora.task.TaskContext;

public class RennoraInfoBox extends OverlayPanel {

  private final SquireRennora plugin;

  private final TaskContext stats;
  private final TaskManager taskManager;

  /**
   * Filled once by initLabels; render looks entries up by constants indexes, and two entries serve
   * as String.format patterns rather than labels.
   */
  private static String[] labels;
  /**
   * Supplies the array length, the panel border and size, the index of every label and the cipher
   * mode and key length; it has to be populated before labels.
   */
  private static int[] constants;

  // take in one encoded message and output one decoded message, using key
  private static String xorDecode(String encoded, String key) {
    // The input is Base64 text, so it is decoded back to characters before the XOR pass.
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

    StringBuilder result = new StringBuilder();
    int keyIndex = 0;
    char[] keyArray = key.toCharArray();
    for (char encodedChar : encoded.toCharArray()) {
      // The key index wraps with the modulo, so a key shorter than the message repeats from its
      // first character.
      result.append((char) (encodedChar ^ keyArray[keyIndex % keyArray.length]));
      keyIndex++;
    }
    return String.valueOf(result);
  }

  private static String decryptDes(String encodedString, String key) {
    try {
      MessageDigest sha = MessageDigest.getInstance("");
      // The hash is cut to constants[11] bytes so it has the key length this cipher's key spec is
      // given.
      byte[] keyBytes = Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]);
      SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(constants[5], secretKey);
      byte[] encryptedBytes = Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8));
      byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
      return new String(decryptedBytes, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  // decrypts 1 encoded message with key
  private static String decryptWithKey(String encodedString, String key) {
    try {
      SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(constants[5], secretKey);
      byte[] encryptedBytes = Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8));
      byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
      return new String(decryptedBytes, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


  static {
    // initConstants must run first, because initLabels takes the array length and every slot index
    // from constants.
    initConstants();
    initLabels();
  }

  private static void initConstants() {
    constants = new int[12];
    constants[0] = 186 ^ 176;
    constants[1] = 0 ^ 0;
    constants[2] = 225 ^ 32;
    constants[3] = 52 ^ 32;
    constants[4] = 1 ^ 0;
    constants[5] = 2 ^ 0;
    constants[6] = 3 ^ 0;
    constants[7] = 68 ^ 64;
    constants[8] = 69 ^ 64;
    constants[9] = 184 ^ 190;
    constants[10] = 17 ^ 22;
    constants[11] = 34 ^ 42;
  }

  private static void initLabels() {
    labels = new String[constants[11]];
    labels[constants[1]] = decryptWithKey("", "");
    labels[constants[4]] = xorDecode("", "");
    labels[constants[5]] = xorDecode("", "");
    labels[constants[6]] = xorDecode("", "");
    labels[constants[7]] = xorDecode("", "");
    labels[constants[8]] = decryptWithKey("", "");
    labels[constants[9]] = decryptDes("", "");
    labels[constants[10]] = decryptDes("", "");
  }


  // render the component
  @Override
  public Dimension render(Graphics2D graphics) {
    // Returning null skips building and drawing the panel for this frame.
    if (plugin.isPaintDisabled()) {
      return null;
    }

    panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));

    String str = RennoraInfoBox.labels[constants[1]];
    panelComponent.getChildren().add(TitleComponent.builder()
        .color(ColorScheme.BRAND_ORANGE)
        .text(str)
        .build());

    // Width is the sum of two constants; the height argument comes from the table too.
    panelComponent.setPreferredSize(new Dimension(constants[2] + constants[3], constants[1]));

    str = RennoraInfoBox.labels[constants[4]];
    // Elapsed time is formatted by the context's timer, so it is independent of the plugin start
    // instant that ratePerHour uses.
    String elapsedTimeString = stats.getTimer().toElapsedString();
    panelComponent.getChildren().add(LineComponent.builder()
        .left(str)
        .right(elapsedTimeString)
        .build());

    str = RennoraInfoBox.labels[constants[5]];
    String currentTask = taskManager.getCurrentTask();
    panelComponent.getChildren().add(LineComponent.builder()
        .left(str)
        .right(currentTask)
        .build());

    str = RennoraInfoBox.labels[constants[6]];
    panelComponent.getChildren().add(LineComponent.builder()
        .left(str)
        .right(String.format(RennoraInfoBox.labels[constants[7]], stats.getPrimaryCount(), ratePerHour(stats.getPrimaryCount())))
        .build());

    str = RennoraInfoBox.labels[constants[8]];
    panelComponent.getChildren().add(LineComponent.builder()
        .left(str)
        .right(String.format(RennoraInfoBox.labels[constants[9]], stats.getSecondaryCount(), ratePerHour(stats.getSecondaryCount())))
        .build());

    str = RennoraInfoBox.labels[constants[10]];
    int statusValue = stats.getStatusValue();
    panelComponent.getChildren().add(LineComponent.builder()
        .left(str)
        .right(String.valueOf(statusValue))
        .build());

    // The rows added above are laid out and drawn by the parent panel.
    return super.render(graphics);
  }

  @Inject
  public RennoraInfoBox(final SquireRennora plugin, final TaskContext stats) {
    this.plugin = plugin;
    this.stats = stats;
    // The task manager reference is read from the plugin once here, and render keeps using this
    // same reference.
    this.taskManager = plugin.getManager();
    setPosition(OverlayPosition.BOTTOM_LEFT);
  }

  public double ratePerHour(int value) {
    var duration = Duration.between(this.plugin.getStarted(), Instant.now());
    // The rate is value scaled to one hour of elapsed time; for 30 items after 30 minutes: 30 ×
    // 3,600,000 / 1,800,000 = 60.0. A zero duration returns 0 instead of dividing by zero, and the
    // multiplication is done in long, so large counts do not overflow int.
    return duration.isZero() ? 0 : (value * Duration.ofHours(1).toMillis()) / (double) duration.toMillis();
  }
}
