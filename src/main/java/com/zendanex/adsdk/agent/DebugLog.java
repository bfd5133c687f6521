package com.zendanex.adsdk.agent;

import android.util.Log;

/**
 * The module's log. It is switched on per device with "adb shell setprop log.tag.AdSdk DEBUG".
 */
public class DebugLog {

    private static final String TAG = "AdSdk";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
