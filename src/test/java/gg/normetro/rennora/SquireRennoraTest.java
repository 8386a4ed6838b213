/*
 * Runs SquireRennora through TestWorld's plugin host and checks three things: that start and stop
 * add and remove the info box and the tasks, that task choice follows a side turned half round,
 * and what the info box shows.
 */
package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rennora.task.TestWorld.at;

import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.client.ui.overlay.components.LineComponent;

import org.junit.jupiter.api.Test;

import rennora.task.TestWorld;

class SquireRennoraTest {
    @Test
    void startsRegistersTasksAndInfoBoxAndStops() throws Exception {
        TestWorld world = new TestWorld(1, 1);
        // startUp adds exactly one overlay, the info box.
        assertEquals(1, world.host.overlayManager.getOverlays().size());

        // With no buckets, gathering buckets wins and walks to the first tile of the side at (3,
        // 1).
        assertEquals(List.of("walk to " + at(3, 1)), world.tick());
        assertEquals("Gathering buckets", world.currentTask());

        world.host.stop();
        assertTrue(world.host.overlayManager.getOverlays().isEmpty());
        // After stop, the manager holds no tasks, so a tick logs no action.
        assertEquals(List.of(), world.tick());
    }

    @Test
    void eachTickRunsTheHighestBlockingTaskOnTheMirroredSide() throws Exception {
        // The side object is turned 1024, so the first tile appears mirrored at (-3, -1) instead
        // of (3, 1).
        TestWorld world = new TestWorld(-1, -1, 1024);
        // Raw fish, a range and a fishing spot give the lower tasks something to act on, which
        // shows that the higher task still wins.
        world.items(25564, "Raw fish", 10);
        world.object("Range", 3, 21);
        world.npc(10569, "Fishing spot", 20, 20);

        // FishingTask throws at its hidden name, GatherBucketsTask (100) acts, CookFishTask (5) below it does not.
        assertEquals(List.of("walk to " + at(-3, -1)), world.tick());
        assertEquals("Gathering buckets", world.currentTask());
    }

    @Test
    void infoBoxShowsRuntimeAndTaskUntilItsHiddenFormatAndHidesWhenPaintIsOff() throws Exception {
        TestWorld world = new TestWorld(1, 1);
        world.tick();
        RennoraInfoBox infoBox = (RennoraInfoBox) world.host.overlayManager.getOverlays().get(0);
        // The image only supplies a Graphics2D for render.
        Graphics2D graphics = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();

        // Render is expected to throw after it has filled the first lines, so the lines are read
        // from the panel afterwards.
        assertThrows(NullPointerException.class, () -> infoBox.render(graphics));
        List<?> lines = infoBox.getPanelComponent().getChildren();
        // The runtime must be below ten seconds since start.
        assertTrue(((LineComponent) lines.get(1)).getRight().matches("00:00:0\\d"));
        assertEquals("Gathering buckets", ((LineComponent) lines.get(2)).getRight());

        // The lines are emptied first, so that an empty panel afterwards shows that a disabled
        // paint adds nothing.
        lines.clear();
        world.config("disablePaint", true);
        assertNull(infoBox.render(graphics));
        assertTrue(lines.isEmpty());
    }
}
