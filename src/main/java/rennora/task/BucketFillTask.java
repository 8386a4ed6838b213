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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling empty buckets", priority = 10, blocking = true)
public class BucketFillTask extends RennoraTask {
    private int waitCounter = 0;

    @Inject
    protected BucketFillTask(TaskContext taskContext, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(taskContext, config, client, rennora);
    }

    @Override
    public boolean execute() {
        Player local = Players.getLocal();

        if (waitCounter > 0) {
            if (local != null && local.isMoving()) {
                return true;
            }

            waitCounter--;

            if (!Inventory.contains(item -> item.getName().contains(stringConstants[5])
                    && !item.hasAction(stringConstants[6]))) {
                waitCounter = 0;
                return false;
            }

            return true;
        }

        TileObject emptyBarrel = TileObjects.getNearest(object -> object.getName().contains(stringConstants[3])
                && object.hasAction(stringConstants[4]) && object.getWorldLocation().distanceTo(this.context.getPosition().getWorldPoint()) < 12);

        if (emptyBarrel != null) {
            if (rennora.isInRange(emptyBarrel)) {
                return rennora.interactWith(emptyBarrel);
            }

            emptyBarrel.interact(stringConstants[0]);

            waitCounter = Inventory.getAll(item -> item.getName().contains(stringConstants[1])
                    && !item.hasAction(stringConstants[2])).size() * 2;
            return true;
        }

        return true;
    }

    @Override
    public boolean canStart() {
        return context.isActive() && !context.isBusy() &&
                Inventory.contains(item -> item.getName().contains(stringConstants[7])
                        && !item.hasAction(stringConstants[8]))
                && !Inventory.contains(SquireRennora.COOKED_FISH, SquireRennora.RAW_FISH);
    }

    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    private static String[] stringConstants;
    private static int[] intConstants2;

    static {
        initIntConstants2();
        initStringConstants();
    }

    private static void initIntConstants2() {
        intConstants2 = new int[13];
        intConstants2[0] = 0;
        intConstants2[1] = 2;
        intConstants2[2] = 25565;
        intConstants2[3] = ~-(2);
        intConstants2[4] = 25564;
        intConstants2[5] = 3;
        intConstants2[6] = (76 ^ 72);
        intConstants2[7] = (72 ^ 68);
        intConstants2[8] = 5;
        intConstants2[9] = ((16 + 71) - (-(23)) + (31)) ^ ((90 + 42) - (86) + (93));
        intConstants2[10] = ((43 + 95) - (-(14)) + (1)) ^ ((25 + 66) - (31) + (98));
        intConstants2[11] = 8;
        intConstants2[12] = 9;
    }
    // decryption (xor base64 encoding)
    private static String xorDecode(String string2, String string3) {
        string2 = new String(Base64.getDecoder().decode(string2.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string3.toCharArray();
        int n = intConstants2[0];
        char[] cArray2 = string2.toCharArray();
        int n2 = cArray2.length;
        int n3 = intConstants2[0];
        while (isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char) (c ^ cArray[n % cArray.length]));
            ++n;
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }
    // decryption (cipher keyed with a digest of the key)
    private static String decryptAes(String string2, String string3) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string3.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants2[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string2.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    // decryption (DES keyed with a truncated digest of the key)
    private static String decryptDes(String string2, String string3) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(string3.getBytes(StandardCharsets.UTF_8)), intConstants2[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants2[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string2.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants2[12]];
        stringConstants[intConstants2[0]] = decryptAes("", "");
        stringConstants[intConstants2[3]] = decryptAes("", "");
        stringConstants[intConstants2[1]] = decryptDes("", "");
        stringConstants[intConstants2[5]] = xorDecode("", "");
        stringConstants[intConstants2[6]] = decryptDes("", "");
        stringConstants[intConstants2[8]] = decryptDes("", "");
        stringConstants[intConstants2[9]] = decryptDes("", "");
        stringConstants[intConstants2[10]] = decryptAes("", "");
        stringConstants[intConstants2[11]] = decryptDes("", "");
    }
}
