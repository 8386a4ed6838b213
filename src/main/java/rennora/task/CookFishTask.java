package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Cooking fish", priority = 5, blocking = true)
public class CookFishTask extends RennoraTask
{
	private static String[] s;
	private static int[] i;

	static { initIntTable(); initStringTable(); }

	@Override
	public boolean execute()
	{
		ObjectSpotFinder finder = context.getSpotFinder();
		final TileObject spot = finder.findObjectAtEighthTile();
		TileObject cookingArea = TileObjects.getNearest(i[2]);
		Player local = Players.getLocal();

		// Act when neither cooking nor moving, or when a dialog is open
		if (notEquals(local.getAnimation(), i[3]) && !isNonZero(local.isMoving() ? 1 : 0) || !isZero(Dialog.isOpen() ? 1 : 0))
		{
			// Check if player is in cooking area
			if (isNotNull(spot) && isNonZero(cookingArea instanceof GameObject ? 1 : 0) && isNonZero(((GameObject) cookingArea).getWorldArea().contains(local.getWorldLocation()) ? 1 : 0))
			{
				System.out.println(s[i[1]]);
				if (isNotNull(rennora.getObstacle(spot))) {
					return rennora.handleObstacle(spot);
				}
				spot.interact(s[i[0]]);
				return i[1] != 0;
			}

			if (isNull(spot)) {
				System.out.println(s[i[4]]);
				return context.walkTo(finder.getEighthTile());
			}
			if (isNonZero(rennora.isBlocked(spot) ? 1 : 0)) {
				return rennora.handleObstacle(spot);
			}
			spot.interact(s[i[5]]);
			sleep(i[4]);
			return i[0] != 0;
		}
		return i[0] != 0;
	}

	@Override
	public boolean canStart()
	{
		return !(isZero(config.cookFish() ? 1 : 0) && !isNonZero(config.solo() ? 1 : 0))
				&& isZero(context.isFishingPhase() ? 1 : 0)
				&& isNonZero(getFishCount())
				&& isAtLeast(rennora.getTotalFish(), config.numberOfFish());
	}

	@Inject
	protected CookFishTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
		super(ctx, config, client, plugin);
	}

	private int getFishCount()
	{
		return Inventory.getCount(i[6]);
	}

	private static String decryptDes(String encryptedText, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, i[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(i[4], secretKey);

			byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStringTable()
    {
		s = new String[i[7]];
		s[i[1]] = decryptDes("", "");
		s[i[0]] = decryptDes("", "");
		s[i[4]] = decryptWithHashedKey("", "");
		s[i[5]] = xorDecode("", "");
    }

    private static boolean notEquals(int a, int b) { return a != b; }
    private static boolean isNonZero(int a) { return a != 0; }
    private static boolean isZero(int a) { return a == 0; }
    private static boolean isAtLeast(int a, int b) { return a >= b; }
    private static boolean isNull(Object o) { return o == null; }
    private static boolean isNotNull(Object o) { return o != null; }

	private static String decryptWithHashedKey(String encryptedText, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(i[4], secretKey);
			byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String encryptedText, String key) {
		encryptedText = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decryptedText = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = i[1];
		for (char c : encryptedText.toCharArray()) {
			decryptedText.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return decryptedText.toString();
	}

    private static void initIntTable()
    {
		i = new int[9];
		i[0] = " ".length();
		i[1] = ((0x1E ^ 0x58) & ~(0x4E ^ 0x8));
		i[2] = (-(~0x4110 & 0x5F52) & (~0x4090 & 0xFEFF));
		i[3] = (-(~0x1c9 & 0x7DFB) & (~0x48 & 0x7ff9));
		i[4] = "  ".length();
		i[5] = "   ".length();
		i[6] = (-(~0x7a56 & 0x7E77) & (~0x1000 & 0x77fc));
		i[7] = (((99 + 79 - 147 + 111) ^ (63 + 29 - -41 + 5)));
		i[8] = (((0x34 ^ 0x3c) & ~(0x34)));
    }
}
