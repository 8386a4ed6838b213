/*
 * Checks how TaskManager orders and stops its tasks: highest priority first, a task that throws is
 * passed over, an acting task that does not block lets the lower ones run, and a requested sleep
 * makes the following calls do nothing.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TaskManagerTest {
    /**
     * Static and shared by every task class here, so the test clears it by hand between its
     * stages.
     */
    private static final List<String> ran = new ArrayList<>();

    @TaskDesc(name = "low", priority = 1, blocking = true)
    static class Low extends Task {
        public boolean run() {
            ran.add("low");
            return true;
        }
    }

    @TaskDesc(name = "passing", priority = 5)
    static class Passing extends Task {
        public boolean run() {
            ran.add("passing");
            return true;
        }
    }

    @TaskDesc(name = "throwing", priority = 7, blocking = true)
    static class Throwing extends Task {
        public boolean run() {
            ran.add("throwing");
            throw new IllegalStateException("stopped");
        }
    }

    @TaskDesc(name = "high", priority = 9, blocking = true)
    static class High extends Task {
        boolean acts;
        int sleepFor;

        public boolean run() {
            ran.add("high");
            sleep(sleepFor);
            return acts;
        }
    }

    @Test
    void runsByPriorityUntilABlockingTaskActsAndSleeps() {
        TaskManager manager = new TaskManager();
        High high = new High();
        manager.add(new Low());
        manager.add(new Passing());
        manager.add(high);
        manager.add(new Throwing());

        // High does not act, Throwing fails, Passing acts but does not block, and Low acts and
        // blocks. All four therefore run, and Low is the last to become the current task.
        manager.run();
        assertEquals(List.of("high", "throwing", "passing", "low"), ran);
        assertEquals("low", manager.getCurrentTask());

        ran.clear();
        high.acts = true;
        high.sleepFor = 2;
        // High now acts and blocks, so nothing below it runs, and its request of 2 starts the
        // countdown.
        manager.run();
        assertEquals(List.of("high"), ran);
        assertEquals("high", manager.getCurrentTask());

        // The list is not cleared here. The two calls that follow are skipped, so only the third
        // adds a second "high".
        high.sleepFor = 0;
        manager.run();
        manager.run();
        assertEquals(List.of("high"), ran);
        manager.run();
        assertEquals(List.of("high", "high"), ran);
    }
}
