package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Harpooning pools",
        priority = 600,
        blocking = true
)
public class HarpoonPools extends RennoraTask {
    public static final int ANIM_HARPOON_B = 2771;
    public static final int ANIM_HARPOON_A = 832;
    private static String[] actionNames;
    private final Random random;
    private int idleTicks;
    private boolean waitingForHarpoon;
    private int runEnergyThreshold;

    static {
        actionNames = new String[2];
        actionNames[0] = desDecode("", "");
        actionNames[1] = xorDecode("", "");
    }

    @Inject
    protected HarpoonPools(final TaskContext taskContext, final SquireRennoraConfig squireRennoraConfig, final Client client, final SquireRennora squireRennora) {
        super(taskContext, squireRennoraConfig, client, squireRennora);
        this.random = new Random();
        this.waitingForHarpoon = false;
        this.runEnergyThreshold = this.random.nextInt(10) + 20;
    }

    @Override
    public boolean execute() {
        final WorldPoint seventhTile = this.context.getSpotFinder().getSeventhTile();
        final NPC activePool = NPCs.getNearest(seventhTile, TaskContext.ACTIVE_POOL);
        final NPC pool = NPCs.getNearest(seventhTile, TaskContext.POOL);
        final Player local = Players.getLocal();
        if (local == null) {
            return false;
        }
        if (!Movement.isRunEnabled() && (local.isMoving() || local.isAnimating()) && Movement.getRunEnergy() > this.runEnergyThreshold) {
            Movement.toggleRun();
            this.runEnergyThreshold = this.random.nextInt(10) + 20;
        }
        if (activePool == null && pool == null) {
            final ObjectSpotFinder spotFinder = this.context.getSpotFinder();
            if (local.distanceTo(spotFinder.getSeventhTile()) > 5) {
                return this.context.walkToPoint(spotFinder.getSeventhTile());
            }
        }
        if (this.config.solo()) {
            final NPC fire = NPCs.getNearest(npc -> npc.getId() == SquireRennora.FIRE && npc.hasAction(actionNames[1]));
            final int progress = this.rennora.getProgress();
            if (fire == null) {
                final int stage = this.context.getStage();
                if (stage == 1 && progress < this.context.getFirstThreshold()) {
                    this.context.setActive(false);
                    this.context.nextStep();
                    this.waitingForHarpoon = false;
                    return false;
                }
                if (stage == 2 && progress < this.context.getSecondThreshold()) {
                    this.context.setActive(false);
                    this.context.nextStep();
                    this.waitingForHarpoon = false;
                    return false;
                }
            }
        }
        if (activePool != null && activePool.equals(local.getInteracting())) {
            final int animation = local.getAnimation();
            if (local.isAnimating() && animation != ANIM_HARPOON_A && animation != ANIM_HARPOON_B) {
                this.waitingForHarpoon = true;
            }
            return false;
        }
        NPC target;
        if (activePool != null) {
            target = activePool;
        }
        else {
            target = pool;
        }
        if (local.distanceTo(target) > 4) {
            if (Movement.shouldWalk()) {
                return this.context.walkToNpc(target);
            }
            return true;
        }
        else {
            if (activePool == null) {
                if (this.waitingForHarpoon) {
                    this.context.setActive(false);
                    this.context.nextStep();
                    this.waitingForHarpoon = false;
                }
                return false;
            }
            return this.context.interact(activePool, actionNames[0]);
        }
    }

    private static String xorDecode(final String s, final String s2) {
        final String decoded = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = s2.toCharArray();
        int keyIndex = 0;
        for (final char c : decoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    private static String desDecode(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean canStart() {
        if (this.context.isInterrupted() || !this.context.isStarted() || !this.context.isPrepared()) {
            return false;
        }
        if (this.config.solo()) {
            if (Inventory.contains(SquireRennora.COOKED_FISH)) {
                return false;
            }
            if (Inventory.contains(SquireRennora.RAW_FISH)) {
                return false;
            }
        }
        return true;
    }
}
