/*
 * Runs a blocking task ranked just below mast repair that acts on the nearest object returned by
 * the spot finder, but only while the context reports inactivity and is not paused. It extends
 * Task directly, so it stores its own context, config and plugin references and takes no client.
 * When the plugin reports an obstacle for that object, the call goes through plugin.interactWith;
 * otherwise the object is sent the Blowfish-decrypted action directly.
 */
package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;

@TaskDesc(name = "Tethering to mast", blocking = true, priority = Integer.MAX_VALUE -1)
public class TetherMastTask extends Task {
    private final TaskContext context;
    private final SquireRennoraConfig config;
    private final SquireRennora plugin;

    private static String[] stringConstants;

    static {
        stringConstants = new String[1];
        // Filled once at class load; if decryptBlowfish throws, the single slot holds null.
        stringConstants[0] = decryptBlowfish("", "");
    }

    @Inject
    public TetherMastTask(TaskContext context, SquireRennoraConfig config, SquireRennora plugin) {
        this.context = context;
        this.config = config;
        this.plugin = plugin;
    }

    // Base64-decodes the text and decrypts it with Blowfish, keyed by the digest of the given key.
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        // Inactivity is tested first, so an active context returns false before the pause flag or
        // the spot finder is read.
        if (!context.isInactive()) {
            return false;
        }

        if (context.isPaused()) {
            return false;
        }

        TileObject mast = context.getSpotFinder().findNearestObject();

        if (mast == null)
            return false;

        // When getObstacle returns a value for the mast, interactWith decides the result;
        // otherwise the action is sent directly and true is returned.
        if (plugin.getObstacle(mast) != null) {
            return plugin.interactWith(mast);
        }

        mast.interact(stringConstants[0]);
        return true;
    }
}
