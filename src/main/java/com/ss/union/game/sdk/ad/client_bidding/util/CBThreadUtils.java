/*
 * Work goes to a process-wide cached pool, and results return to the main looper either inline or
 * by a post. A caller on the main thread sees runOnUIThread's runnable finish before the call
 * returns. A posted runnable runs later, in the order the posts were made.
 */
package com.ss.union.game.sdk.ad.client_bidding.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main looper for listener callbacks and the auction, one shared pool for network work.
 */
public class CBThreadUtils {

    /**
     * A cached pool starts a thread whenever none is idle and reuses idle ones, so a task never
     * waits behind a busy thread.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public static void runOnUIThread(Runnable runnable) {
        // A thread without a looper gets null from myLooper, so it posts as well.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * Goes through the pool, whose thread is never the main one, so it always posts there and never
     * runs on the caller's thread, even when that is the main thread.
     */
    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                runOnUIThread(runnable);
            }
        });
    }
}
