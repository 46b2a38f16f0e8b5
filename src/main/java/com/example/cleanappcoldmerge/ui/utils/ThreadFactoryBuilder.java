/*
 * setNameFormat stores the format and build captures it, so a later setter call doesn't change a
 * factory that is already built. Each built factory keeps its own counter, and apart from the name
 * its threads come unchanged from Executors.defaultThreadFactory.
 */
package com.example.cleanappcoldmerge.ui.utils;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a ThreadFactory whose threads are named from a format with a %d counter starting at 0,
 * e.g. "copy-pool-%d" gives copy-pool-0, copy-pool-1, ...
 */
public class ThreadFactoryBuilder {

    private String nameFormat;

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        final ThreadFactory backing = Executors.defaultThreadFactory();
        // AtomicLong keeps the numbers unique when several threads ask for new threads at the same
        // time.
        final AtomicLong count = new AtomicLong(0);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backing.newThread(runnable);
                // Locale.ROOT keeps the digits ASCII whatever the device language. The counter is
                // passed as a long, which %d accepts, and a format with no %d simply ignores it.
                thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
                return thread;
            }
        };
    }
}
