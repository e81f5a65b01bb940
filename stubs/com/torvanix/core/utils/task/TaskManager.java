// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.utils.task): runs SDK work
// off the main thread.
package com.torvanix.core.utils.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One background thread for the SDK's record writes.
 */
public final class TaskManager {
    private static TaskManager instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // A daemon thread, so pending SDK writes never keep the process alive.
            Thread thread = new Thread(runnable, "torvanix-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void run(Runnable task) {
        executor.execute(task);
    }

    public void runDelayed(Runnable task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
