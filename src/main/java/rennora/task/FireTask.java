package rennora.task;

import com.google.inject.Inject;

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

@TaskDesc(name = "Handling fires", priority = 20, blocking = true)
public class FireTask extends RennoraTask {

    @Inject
    protected FireTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(taskContext, config, client, rennora);
    }

    @Override
    public boolean canStart() {
        return context.getPhase() > 1 && RennoraUtil.getFireCount() > 35 && context.isHandlingFires();
    }

    @Override
    public boolean execute() {
        NPC fire = NPCs.getNearest(context.getPosition().getWorldPoint(),
                npc -> {
                    if (npc.getId() != SquireRennora.FIRE) {
                        return false;
                    } else {
                        return npc.hasAction(stringConstants[1]);
                    }
                }
        );

        if (fire == null) {
            return false;
        }

        if (fire.distanceTo(context.getPosition().getWorldPoint()) > 3) {
            this.context.setHandlingFires(false);
            return false;
        } else if (rennora.isInRange(fire)) {
            System.out.println(stringConstants[0]);
            rennora.interactWith(fire);
        } else {
            RennoraUtil.interactWithNpc(fire);
        }

        return true;
    }
    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    private static String[] stringConstants;
    private static int[] intConstants3;

    static {
        initIntConstants3();
        initStringConstants();
    }

    private static void initIntConstants3() {
        intConstants3 = new int[6];
        intConstants3[0] = 1;
        intConstants3[1] = 35;
        intConstants3[2] = 0;
        intConstants3[3] = 3;
        intConstants3[4] = 8643;
        intConstants3[5] = 2;
    }
    // decryption (cipher keyed with a digest of the key)
    private static String decryptAes(String string2, String string3) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string3.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants3[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string2.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    // decryption (xor base64 encoding)
    private static String xorDecode(String string2, String string3) {
        string2 = new String(Base64.getDecoder().decode(string2.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string3.toCharArray();
        int n = intConstants3[2];
        char[] cArray2 = string2.toCharArray();
        int n2 = cArray2.length;
        int n3 = intConstants3[2];
        while (isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char) (c ^ cArray[n % cArray.length]));
            ++n;
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants3[5]];
        stringConstants[intConstants3[2]] = xorDecode("", "");
        stringConstants[intConstants3[0]] = decryptAes("", "");
    }
}
