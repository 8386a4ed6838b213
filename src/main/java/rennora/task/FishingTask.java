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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 1000, blocking = true)
public class FishingTask extends Task
{
	private final TaskContext context;
	private final SquireRennoraConfig config;
	private final Client client;
	private final SquireRennora plugin;
	private static int[] i;
	private static String[] s;

    private static boolean isNonZero(int a) { return a != 0; }
    private static boolean isZero(int a) { return a == 0; }
    private static boolean isNull(Object o) { return o == null; }

	static { initIntTable(); initStringTable(); }


	@Inject
	protected FishingTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		this.context = ctx;
		this.config = config;
		this.client = client;
		this.plugin = plugin;
	}

	public boolean run()
	{
		if (isZero(client.isInInstancedRegion() ? i[1] : i[0])) return i[0] != 0;
		if (isZero(context.isGameActive() ? i[1] : i[0])) return i[0] != 0;
		if (isNonZero(Dialog.isOpen() ? i[1] : i[0])) return i[0] != 0;
		if (isZero(Movement.shouldWalk() ? i[1] : i[0])) return i[0] != 0;

		NPC npc = NPCs.getNearest(npcx -> {
			if (isNonZero(!npcx.getName().toLowerCase().contains(s[i[1]]) ? i[1] : i[0]) || isZero(npcx.hasAction(s[i[2]]) ? i[1] : i[0]) ) return (i[0] != 0);
			return (i[1] != 0);
		});

		if (isNull(Players.getLocal()) || isNull(npc)) return i[0] != 0;
		npc.interact(s[i[0]]);
		return i[1] != 0;
	}

	private static void initStringTable()
	{
		s = new String[i[3]];
		s[i[0]] = decryptWithHashedKey("", "");
		s[i[1]] = decryptWithHashedKey("", "");
		s[i[2]] = decryptWithHashedKey("", "");
	}

	private static void initIntTable()
	{
		i = new int[4];
		i[0] = (((0x45 ^ 0x56) & ~(0xD0 ^ 0xC3)));
		i[1] = " ".length();
		i[2] = "  ".length();
		i[3] = "   ".length();
	}

	private static String decryptWithHashedKey(String encryptedText, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(i[2], secretKey);
			byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
