/*
 * Drives each task through TestWorld. A test places the player, objects, NPCs, items and game
 * values at offsets from the side object, runs one tick, and compares the logged actions and the
 * current task name. The game values used are 1 for energy, 5 for a wave coming, 6 for tethered
 * and 7 for a damaged mast, as the constants in SquireRennora and TaskContext define them.
 */
package rennora.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rennora.task.TestWorld.at;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.runelite.api.TileObject;

import org.junit.jupiter.api.Test;

// Tiles of the side: first (3, 1), sixth (0, 3), seventh (-15, -13), eighth (-23, -19) from the side object.
class TasksTest {
    /**
     * Two empty buckets meet the default numberOfBuckets, so gathering buckets does not take over
     * from the task under test.
     */
    private static TestWorld prepared(int dx, int dy) throws Exception {
        TestWorld world = new TestWorld(dx, dy);
        world.items(1925, "Bucket", 2);
        return world;
    }

    @Test
    void repairsTheNearestObjectWhileAtTheMast() throws Exception {
        TestWorld world = prepared(0, 2);
        // The mast sits on the sixth tile, one tile from the player at (0, 2).
        world.object("Mast", 0, 3);
        world.client.varbits.put(7, 1);

        assertEquals(List.of("interact 'Use' on Mast#1 at " + at(0, 3)), world.tick());
        assertEquals("Repairing mast", world.currentTask());
    }

    @Test
    void tethersToTheMastWhenAWaveComesClearingItsFireFirst() throws Exception {
        TestWorld world = prepared(-15, -13);
        world.object("Mast", 0, 3);
        world.client.varbits.put(5, 1);
        // The player stands on the seventh tile, far from the mast, and the tether action is still
        // sent.
        assertEquals(List.of("interact 'null' on Mast#1 at " + at(0, 3)), world.tick());
        assertEquals("Tethering to mast", world.currentTask());

        // A fire beside the mast is cleared before the mast is used again.
        world.npc(8643, "Fire", 1, 3);
        assertEquals(List.of("interact 'Use' on Fire#8643 at " + at(1, 3)), world.tick());

        // Once the player is tethered, the context reports an interruption and no task acts.
        world.client.varbits.put(6, 1);
        assertEquals(List.of(), world.tick());
    }

    @Test
    void fishingAndBucketFillingStopAtTheirHiddenNames() throws Exception {
        TestWorld world = prepared(1, 1);
        world.npc(10565, "Fishing spot", 5, 5);
        // Marking the context active lets the fishing and bucket-filling tasks run.
        world.context().setActive(true);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // TaskManager prints task failures to System.out, so it is captured here and restored in
        // the finally block for the tests that follow.
        System.setOut(new PrintStream(printed));
        try {
            assertEquals(List.of(), world.tick());
        } finally {
            System.setOut(out);
        }
        // Both tasks threw and were passed over, which is why the tick logs no action.
        assertTrue(printed.toString().contains("Fishing failed: java.lang.NullPointerException"));
        assertTrue(printed.toString().contains("Filling empty buckets failed: java.lang.NullPointerException"));
    }

    @Test
    void harpoonsThePoolTogglesRunAndStepsSoloStages() throws Exception {
        TestWorld world = prepared(-14, -12);
        // The active pool is one tile diagonal from the player.
        world.npc(10571, "Pool", -15, -13);
        world.client.localPlayer.destination = TestWorld.ORIGIN;
        // With run energy at 50 and run off, run is turned on before the harpoon.
        world.client.runEnergy = 50;
        assertEquals(List.of("toggle run on", "interact 'null' on Pool#10571 at " + at(-15, -13)), world.tick());
        assertEquals("Harpooning pools", world.currentTask());
        assertTrue(world.context().isActive());

        TestWorld solo = prepared(-14, -12);
        solo.npc(10571, "Pool", -15, -13);
        // In solo mode the tick logs nothing, and the stage counter moves from 1 to 2.
        solo.config("solo", true);
        assertTrue(solo.tick().isEmpty());
        assertEquals(2, solo.context().getStage());
    }

    @Test
    void takesBucketsAtTheFirstTileAndDropsExtraOnes() throws Exception {
        TestWorld beside = new TestWorld(2, 1);
        // The object is added by hand with an empty action, one tile from the player at (2, 1).
        beside.client.objects.add(new TileObject(1, "Buckets", TestWorld.ORIGIN.dx(3).dy(1), ""));
        assertEquals(List.of("interact 'null' on Buckets#1 at " + at(3, 1)), beside.tick());

        TestWorld world = prepared(1, 1);
        // Three buckets against the default of two make the task drop an empty one.
        world.items(1929, "Bucket of water", 1);

        assertEquals(List.of("interact '' on Bucket#1925 in inventory"), world.tick());
        assertEquals("Gathering buckets", world.currentTask());
    }

    @Test
    void dousesFiresBesideThePlayerOncePastTheFirstPhase() throws Exception {
        TestWorld world = prepared(1, 1);
        // Thirty-five fires far away, plus one beside the player at (2, 1), make 36 in all.
        for (int i = 0; i < 35; i++) {
            world.npc(8643, "Fire", 10 + i, 10);
        }
        world.npc(8643, "Fire", 2, 1);
        String douse = "interact 'Use' on Fire#8643 at " + at(2, 1);
        // In stage 1 the fire beside the player is not doused.
        assertFalse(world.tick().contains(douse));

        world.context().nextStep();
        assertEquals(List.of(douse), world.tick());
        assertEquals("Handling fires", world.currentTask());

        // Index 35 is the fire beside the player. Another far fire replaces it, so the count stays
        // 36 and only the fire's position changes.
        world.client.npcs.remove(35);
        world.npc(8643, "Fire", 40, 40);
        world.tick();
        assertFalse(world.context().isHandlingFires());
    }

    @Test
    void fishesAtTheSpotNearTheEighthTileElseWalksToTheSeventh() throws Exception {
        TestWorld world = prepared(1, 1);
        // With no fishing spot present, the task walks to the seventh tile.
        assertEquals(List.of("walk to " + at(-15, -13)), world.tick());
        assertEquals("Fishing", world.currentTask());

        // The spot is one tile diagonal from the eighth tile, and only the end of the logged
        // action is checked.
        world.npc(10569, "Fishing spot", -22, -18);
        List<String> actions = world.tick();
        assertEquals(1, actions.size());
        assertTrue(actions.get(0).endsWith("on Fishing spot#10569 at " + at(-22, -18)));
    }

    @Test
    void cooksAtTheEighthTileClearingAFireOrWalkingThereFirst() throws Exception {
        TestWorld world = prepared(-22, -18);
        world.items(25564, "Raw fish", 10);
        // Raw fish and no range: the player walks to the eighth tile.
        assertEquals(List.of("walk to " + at(-23, -19)), world.tick());

        world.object("Range", -23, -19);
        // A null destination means the player is not moving there.
        world.client.localPlayer.destination = null;
        world.npc(8643, "Fire", -24, -19);
        // The fire one tile west of the range is doused before the range is used.
        assertEquals(List.of("interact 'Use' on Fire#8643 at " + at(-24, -19)), world.tick());

        world.client.npcs.clear();
        assertEquals(List.of("interact '' on Range#1 at " + at(-23, -19)), world.tick());
        assertEquals("Cooking fish", world.currentTask());
        // Two ticks pass with no action before cooking acts again on the third.
        assertEquals(List.of(), world.tick());
        assertEquals(List.of(), world.tick());
        assertEquals(1, world.tick().size());

        TestWorld onShip = prepared(1, 1);
        onShip.items(25564, "Raw fish", 10);
        // From the player's starting area the cooking task also walks to the eighth tile.
        assertEquals(List.of("walk to " + at(-23, -19)), onShip.tick());
    }

    @Test
    void usesTheSpecialAttackAtFullEnergyWhileFishing() throws Exception {
        TestWorld world = prepared(-14, -12);
        world.client.equipment.add(21028);
        world.client.specEnergy = 100;
        // At an energy of 90 nothing happens; at 91 the special attack is turned on.
        world.client.varbits.put(1, 90);
        assertEquals(List.of(), world.tick());

        world.client.varbits.put(1, 91);
        assertEquals(List.of("toggle special attack on"), world.tick());
        assertEquals("Using special attack", world.currentTask());
    }
}
