package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 7, blocking = true)
public class FishingTask2 extends RennoraTask {
    private static String[] messages;
    private static int[] constants;

    static {
        initConstants();
        initMessages();
    }

    private static String decryptDes(String cipherText, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String cipherText, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    @Override
    public boolean execute() {
        Player local = Players.getLocal();
        if (isNull(local)) {
            return constants[1] != 0;
        }
        int freeSlots = RennoraUtil.getFreeSlots();
        ObjectSpotFinder spotFinder = context.getSpotFinder();
        if (isLessThan(freeSlots, constants[2])) {
            return constants[1] != 0;
        }
        int[] arr = new int[constants[0]];
        arr[constants[1]] = constants[3];
        TileObject nearestObj = TileObjects.getNearest(arr);
        if (isNonZero(nearestObj instanceof GameObject ? 1 : 0) && isNonZero(((GameObject) nearestObj).getWorldArea().contains(local.getWorldLocation()) ? 1 : 0)) {
            System.out.println(messages[constants[1]]);
        }
        NPC fishingSpot = null;
        if (isLessThan(rennora.getTotalFish(), (config.numberOfFish() - constants[4]))) {
            fishingSpot = NPCs.getNearest((npc -> {
                int n;
                if (isEqual(constants[5], npc.getId()) && isAtMost(npc.getWorldLocation().distanceTo(spotFinder.getEighthTile()), constants[8]) && isNonZero(RennoraUtil.isValidLocation(RennoraUtil.getLocation(npc)) ? 1 : 0)) {
                    n = constants[0];
                    if (((0xB ^ 0x19) & ~(0xD0 ^ 0xC6) & 1) != 0) {
                        return ((0x4A ^ 0x5E) & ~(0x1C ^ 0x2) & 1) != 0;
                    }
                } else {
                    n = constants[1];
                }
                return (n & 1) != 0;
            }));
        }
        if (isNull(fishingSpot)) {
            fishingSpot = NPCs.getNearest((npc -> {
                int n;
                if (isNonZero(Set.of(constants[6], constants[7], constants[5]).contains(npc.getId()) ? 1 : 0) && isAtMost(npc.getWorldLocation().distanceTo(spotFinder.getEighthTile()), constants[8]) && isNonZero(RennoraUtil.isValidLocation(RennoraUtil.getLocation(npc)) ? 1 : 0)) {
                    n = constants[0];
                    if ("   ".length() == (0x50 ^ 0x54)) {
                        return ((80 + 36 - 72 + 103 ^ 54 + 55 - 54 + 89) & (8 + 32 - 41 + 115 ^ 59 + 35 - 10 + 78) & (0xA1 ^ 0xBD) & " ".length()) != 0;
                    }
                } else {
                    n = constants[1];
                }
                return (n & 1) != 0;
            }));
        }
        if (isNull(fishingSpot)) {
            return handleFishing(spotFinder);
        } else {
            if (isNonZero(RennoraUtil.isMovingTowards(fishingSpot) ? 1 : 0) && isNonZero(RennoraUtil.isValidLocation(local.getWorldLocation()) ? 1 : 0)) {
                return constants[0] != 0;
            } else if (isNonZero(local.getInteracting() instanceof NPC ? 1 : 0) && isNonZero(RennoraUtil.isValidLocation(local.getWorldLocation()) ? 1 : 0) && (!isEqual(fishingSpot.getId(), constants[5]) || isEqual(local.getInteracting().getId(), constants[5])) && isZero(Dialog.isOpen() ? 1 : 0)) {
                return constants[0] != 0;
            } else {
                fishingSpot.interact(messages[constants[0]]);
                return constants[0] != 0;
            }
        }
    }

    private static void initMessages() {
        FishingTask2.messages = new String[constants[2]];
        messages[constants[1]] = decryptBlowfish("do3aS0UfRLu2OLIlBOls83f89l9lfl3hI8Fo191aLXU=", "nOONf");
        FishingTask2.messages[constants[0]] = decryptDes("IruAvlZ7DQs=", "VKvYH");
    }

    @Inject
    protected FishingTask2(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(ctx, config, client, plugin);
    }

    private static void initConstants() {
        FishingTask2.constants = new int[10];
        constants[0] = " ".length();
        constants[1] = (0x29 ^ 0x23) & ~(0xB3 ^ 0x99);
        constants[2] = "  ".length();
        constants[3] = 41006;
        constants[4] = 4;
        constants[5] = 10569;
        constants[6] = 10565;
        constants[7] = 10568;
        constants[8] = 20;
        constants[9] = 8;
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    @Override
    public boolean canStart() {
        int n;
        if (isZero(context.isActive() ? 1 : 0) && isLessThan(rennora.getTotalFish(), config.numberOfFish())) {
            n = constants[0];
            if (((9 + 168 - 57 + 75 ^ 133 + 58 - 126 + 76) & ((96 ^ 60) & ~(93 ^ 73)) & " ".length()) != 0) {
                return ((158 + 99 - 222 + 130 ^ 102 + 125 - 166 + 103) & (0x2E ^ 0x4A ^ (0x6F ^ 0x4F) & ~(0x79 ^ 0x35) ^ -" ".length()) & " ".length()) != 0;
            }
        } else {
            n = constants[1];
        }
        return (n & 1) != 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    public boolean handleFishing(ObjectSpotFinder spot) {
        if (isNonZero(RennoraUtil.isNear(spot.getSeventhTile()) ? 1 : 0)) {
            return RennoraUtil.fishAt(spot.getSeventhTile());
        } else {
            context.walkTo(spot.getSeventhTile());
            return constants[0] != 0;
        }
    }
}
