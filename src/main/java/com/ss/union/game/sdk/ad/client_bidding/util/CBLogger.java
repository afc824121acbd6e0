/*
 * Info lines read "[slotId] msg", so a null slot id shows as "[null]". The error overload joins
 * first and second with no separator.
 */
package com.ss.union.game.sdk.ad.client_bidding.util;

import android.util.Log;

/**
 * Every class of the plug-in logs through here, tagged with its slot id when it has one.
 */
public class CBLogger {

    public static void log(String tag, String slotId, String msg) {
        Log.i(tag, "[" + slotId + "] " + msg);
    }

    public static void log(String tag, String first, String second, Throwable throwable) {
        Log.e(tag, first + second, throwable);
    }
}
