/*
 * Runs a list of tasks, highest priority first, once per tick. Each pass adds the sleep that tasks
 * request into one shared countdown, and it remembers the name of the last task that acted. A
 * blocking task that acts ends the pass.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private String currentTask;
    private int sleepTicks;

    public void add(Task task) {
        tasks.add(task);
        // Sorting on every add keeps the order without a separate step; List.sort is stable, so
        // tasks of equal priority keep the order they were added in.
        tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
    }

    public void clear() {
        tasks.clear();
    }

    public String getCurrentTask() {
        return currentTask;
    }

    // Runs the tasks, highest priority first; one that acts becomes the current task and, if blocking, ends the tick.
    public void run() {
        // Sleep requested during one pass is served on later calls: a total of 2 skips the next
        // two calls, and the third runs the tasks.
        if (sleepTicks > 0) {
            sleepTicks--;
            return;
        }
        for (Task task : tasks) {
            TaskDesc desc = desc(task);
            boolean acted;
            try {
                acted = task.run();
            } catch (RuntimeException e) {
                // A task that throws counts as not acting, so the tasks below it still run this
                // tick.
                System.out.println(desc.name() + " failed: " + e);
                acted = false;
            }
            // Requests from one pass add up, so a task sleeping 2 and another sleeping 3 make 5
            // skipped calls. The reset ensures that a request is counted only once.
            sleepTicks += task.sleepTicks;
            task.sleepTicks = 0;
            if (acted) {
                currentTask = desc.name();
                if (desc.blocking()) {
                    return;
                }
            }
        }
    }

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
