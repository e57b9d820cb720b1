/*
 * Runs SDK work on one background thread. submit queues a task at once. register holds a listener
 * until notifyInitFinished hands every held listener to that same thread, in registration order,
 * and empties the list.
 */
package com.zeus.core.internal.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the SDK's tasks. Registered listeners run on it once ZeusSDK.init
 * has finished.
 */
public class ListenerHub {
    private static final ListenerHub INSTANCE = new ListenerHub();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Read and written only inside the synchronized methods.
     */
    private final List<Runnable> listeners = new ArrayList<>();

    public static ListenerHub getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }

    public synchronized void register(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized void notifyInitFinished() {
        for (Runnable listener : listeners) {
            executor.execute(listener);
        }
        // Cleared so each listener runs only once; a listener registered after this call waits for
        // a later notifyInitFinished.
        listeners.clear();
    }
}
