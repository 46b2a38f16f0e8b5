/*
 * Static helpers for a fixed worker pool and a main-looper Handler. Main-thread runnables are
 * grouped under an interned tag token, so removeFromMainThreadByTag cancels every pending runnable
 * posted with that tag.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed pool for background work, and a main-thread Handler whose delayed runnables carry a tag
 * so they can be removed together.
 */
public class ThreadPool {
    /**
     * Example: 1 core gives 2 threads and 8 cores give 8. Tasks beyond that wait in the pool's
     * unbounded queue.
     */
    private static final ExecutorService sExecutor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void executeNormalTask(Runnable task) {
        sExecutor.execute(task);
    }

    public static void enqueueToMainThread(String tag, Runnable task, long delayMs) {
        // The handler matches tokens by identity, hence the interned tag.
        sMainHandler.postAtTime(task, tag.intern(), SystemClock.uptimeMillis() + delayMs);
    }

    public static void removeFromMainThreadByTag(String tag) {
        // Removes only runnables that are still waiting; one already running is not stopped.
        sMainHandler.removeCallbacksAndMessages(tag.intern());
    }
}
