/*
 * Singleton shared by the plugin and every task. Each tick the plugin calls updateState, which
 * resumes or ends a pending walk and notices fires, and then updateObjects, which rebuilds the
 * spot finder from the side object. Tasks then read the predicates here and write back the shared
 * flags: active, handling fires, the walk target and the stage counter. While no side object is
 * found, the spot finder and the mast are null and the game counts as inactive.
 */
package rennora.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.time.Duration;
import java.time.Instant;
import java.util.Random;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

// This tick's state, read from the client and the plug-in, and the flags that the tasks set.
@Singleton
public class TaskContext {
    // Ids of the game values read below: placeholders, the ones the client's stand-in uses.
    private static final int WAVE_INCOMING = 5;
    private static final int TETHERED = 6;
    private static final int MAST_DAMAGED = 7;
    // The object of the player's side whose south-west tile the spot finder's tiles are laid from.
    private static final int SIDE_OBJECT = 41006;
    /**
     * The orientation of a side turned half round, 1024 of the 2048 steps in a turn.
     */
    private static final int HALF_TURN = 1024;
    /**
     * These ids are visible in the package so that the tasks there can match pools.
     */
    static final int POOL = 10570;
    static final int ACTIVE_POOL = 10571;
    private static final int BUCKET = 1925;
    private static final int BUCKET_OF_WATER = 1929;

    private final Client client;
    private final SquireRennora rennora;
    private final SquireRennoraConfig config;
    private final Random random = new Random();
    // The progress below which the solo stages end, drawn once as HarpoonPools draws its run threshold.
    private final int firstThreshold = random.nextInt(10) + 60;
    /**
     * nextInt(10) gives 0 to 9, so this threshold lies in 30–39, and the first one lies in 60–69.
     */
    private final int secondThreshold = random.nextInt(10) + 30;
    private ObjectSpotFinder spotFinder;
    private WorldPoint target;
    private boolean active;
    private boolean handlingFires;
    /**
     * Starts at 1. nextStep raises it without any upper bound.
     */
    private int stage = 1;

    @Inject
    public TaskContext(Client client, SquireRennora rennora, SquireRennoraConfig config) {
        this.client = client;
        this.rennora = rennora;
        this.config = config;
    }

    // Walks to the target until it is reached, and starts handling fires when one reaches the player.
    public void updateState() {
        Player local = Players.getLocal();
        // Reaching the exact tile ends the walk. Standing still short of the tile issues the walk
        // again, so an interrupted walk resumes on the next tick.
        if (target != null && local.getWorldLocation().equals(target)) {
            target = null;
        } else if (target != null && !local.isMoving()) {
            walkTo(target);
        }
        // The flag is only set here; clearing it is left to the tasks through setHandlingFires.
        if (rennora.getObstacle(local) != null) {
            handlingFires = true;
        }
    }

    // The mirrored side is laid out turned half round, as its object is.
    public void updateObjects() {
        TileObject side = TileObjects.getNearest(SIDE_OBJECT);
        // A missing side object, or one that is not a GameObject, leaves no spot finder, so
        // isGameActive is false and getMast gives null.
        if (!(side instanceof GameObject)) {
            spotFinder = null;
            return;
        }
        WorldPoint origin = side.getWorldLocation();
        // Only an orientation of exactly 1024 lays out the mirrored side.
        spotFinder = new ObjectSpotFinder(origin, origin, ((GameObject) side).getOrientation() == HALF_TURN);
    }

    public ObjectSpotFinder getSpotFinder() {
        return spotFinder;
    }

    public Position getPosition() {
        // The lambda reads the player's tile at each call, not once when it is created.
        return () -> Players.getLocal().getWorldLocation();
    }

    public Timer getTimer() {
        return () -> {
            // Hours do not wrap. For example, 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2
            // and 3725 % 60 = 5, so the text is "01:02:05".
            long seconds = Duration.between(rennora.getStarted(), Instant.now()).getSeconds();
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        };
    }

    public int getPrimaryCount() {
        return rennora.getTotalFish();
    }

    public int getSecondaryCount() {
        return rennora.getFishInNet();
    }

    public int getStatusValue() {
        return rennora.getEnergy();
    }

    public boolean isGameActive() {
        return spotFinder != null;
    }

    // The game has started once its pools are up.
    public boolean isStarted() {
        return NPCs.getNearest(npc -> npc.getId() == POOL || npc.getId() == ACTIVE_POOL) != null;
    }

    public boolean isPrepared() {
        // With the default of 2, one empty bucket and one bucket of water make the player
        // prepared.
        return getBucketCount() >= config.numberOfBuckets();
    }

    public boolean isInterrupted() {
        // A wave coming, or the player being tethered, stops the tasks that check this.
        return isInactive() || isPaused();
    }

    // The player is tethered.
    public boolean isPaused() {
        return client.getVarbitValue(TETHERED) == 1;
    }

    // A wave is coming.
    public boolean isInactive() {
        return client.getVarbitValue(WAVE_INCOMING) == 1;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isBusy() {
        // Busy for as long as a walk target is pending, which is until updateState sees the player
        // standing on it.
        return target != null;
    }

    public void setTarget(WorldPoint target) {
        this.target = target;
    }

    public TileObject getMast() {
        // The mast is the object nearest that the spot finder picks, or null when there is no side
        // object.
        return spotFinder == null ? null : spotFinder.findNearestObject();
    }

    public boolean isMastDamaged() {
        return client.getVarbitValue(MAST_DAMAGED) == 1;
    }

    public boolean isMastNearby() {
        return RennoraUtil.isNear(getMast().getWorldLocation());
    }

    public boolean isFishingPhase() {
        // With the default of 10, nine fish keep the fishing phase on and ten end it.
        return rennora.getTotalFish() < config.numberOfFish();
    }

    public int getPhase() {
        // The same counter as getStage.
        return getStage();
    }

    public int getStage() {
        return stage;
    }

    public void nextStep() {
        stage++;
    }

    public int getFirstThreshold() {
        return firstThreshold;
    }

    public int getSecondThreshold() {
        return secondThreshold;
    }

    public boolean isHandlingFires() {
        return handlingFires;
    }

    public void setHandlingFires(boolean handlingFires) {
        this.handlingFires = handlingFires;
    }

    public int getBucketCount() {
        // Empty and filled buckets are counted together.
        return Inventory.getCount(BUCKET, BUCKET_OF_WATER);
    }

    public boolean walkTo(WorldPoint point) {
        // The walk is only requested, so true is returned whether or not the tile can be reached.
        Movement.walkTo(point);
        return true;
    }

    public boolean walkToPoint(WorldPoint point) {
        return walkTo(point);
    }

    public boolean walkToNpc(NPC npc) {
        return walkTo(npc.getWorldLocation());
    }

    public boolean interact(NPC npc, String action) {
        // Uses the named action, unlike RennoraUtil.interactWithNpc, which uses the first action.
        npc.interact(action);
        return true;
    }

    public interface Position {
        WorldPoint getWorldPoint();
    }

    public interface Timer {
        String toElapsedString();
    }
}
