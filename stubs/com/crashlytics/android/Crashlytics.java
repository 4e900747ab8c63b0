// Stand-in for the crash reporting library, which no registry here serves. It reports nothing:
// once started, it writes the logged messages to android.util.Log.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Drops messages logged before start, and ignores start's Context.
 */
public class Crashlytics {

    private static boolean sStarted = false;

    public static void start(Context pContext) {
        sStarted = true;
    }

    public static void log(String pMessage) {
        if (sStarted) {
            Log.i("Crashlytics", pMessage);
        }
    }
}
