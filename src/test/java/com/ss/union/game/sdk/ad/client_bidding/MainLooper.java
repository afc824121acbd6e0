/*
 * Polls the main looper against the wall clock, since pool threads run in real time while
 * Robolectric's looper clock stays paused.
 */
package com.ss.union.game.sdk.ad.client_bidding;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper's due tasks, without moving Robolectric's clock, until the condition holds,
 * while the shared pool's threads post to it.
 */
public final class MainLooper {

    private MainLooper() {
    }

    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Five seconds of real time, not looper time, bound the wait; passing the bound fails the
        // test.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            // idle runs only tasks due at the current looper time, so delayed fills and timeouts
            // stay queued until a test moves the clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the main looper did not reach the condition in 5 s");
            }
            // Gives pool threads a moment to run and post before the next idle.
            Thread.sleep(2);
        }
    }
}
