/*
 * Base class for the tasks that TaskManager runs once per tick; run reports whether the task
 * acted.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task {
    /**
     * Read and reset to zero by TaskManager after each run of this task.
     */
    int sleepTicks;

    public abstract boolean run();

    // The manager runs no task for the given number of ticks.
    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }
}
