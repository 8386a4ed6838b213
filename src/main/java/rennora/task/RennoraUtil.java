/*
 * Static helpers that the tasks share over the unethicalite entity, inventory and movement APIs.
 * They count and find fires, test distances and movement, and start fishing at the spot nearest a
 * tile. Every interaction uses the NPC's first action and returns true as soon as the click is
 * sent, so a false result only means that no target was found.
 */
package rennora.task;

import gg.normetro.rennora.SquireRennora;

import java.util.Set;

import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

public class RennoraUtil {
    /**
     * The NPC ids that fishAt accepts as fishing spots.
     */
    private static final Set<Integer> FISHING_SPOTS = Set.of(10565, 10568, 10569);

    public static int getFireCount() {
        // Counts every fire NPC in the scene, not only those near the player.
        return NPCs.getAll(npc -> npc.getId() == SquireRennora.FIRE).size();
    }

    public static int getFreeSlots() {
        return Inventory.getFreeSlots();
    }

    public static WorldPoint getLocation(NPC npc) {
        return npc.getWorldLocation();
    }

    // No fire burns on the tile.
    public static boolean isValidLocation(WorldPoint point) {
        // WorldPoint.equals also compares the plane, so a fire on another plane does not make the
        // tile invalid.
        return NPCs.getAll(npc -> npc.getId() == SquireRennora.FIRE && npc.getWorldLocation().equals(point)).isEmpty();
    }

    public static boolean isMovingTowards(Locatable target) {
        // isMoving is checked first, so the destination is only read while the player moves. A
        // destination within one tile of the target still counts.
        return Players.getLocal().isMoving() && Movement.getDestination().distanceTo(target) <= 1;
    }

    public static boolean isNear(WorldPoint point) {
        // Within five tiles by the client's tile distance.
        return Players.getLocal().distanceTo(point) <= 5;
    }

    // Fishes at the fishing spot nearest to the tile.
    public static boolean fishAt(WorldPoint point) {
        // The spot is chosen by its distance from the given tile, not from the player.
        NPC spot = NPCs.getNearest(point, npc -> FISHING_SPOTS.contains(npc.getId()));
        return spot != null && interactWithNpc(spot);
    }

    public static boolean interactWithNpc(NPC npc) {
        npc.interact(0);
        return true;
    }
}
