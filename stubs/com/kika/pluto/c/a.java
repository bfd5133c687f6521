// Stand-in for the ad SDK's start-up entry the game calls (named com.kika.pluto.c.a here): it
// keeps the context it was started with and the debug switch.
package com.kika.pluto.c;

import android.content.Context;

public class a {
    public static volatile Context context;
    public static volatile boolean debug;

    public static void start(Context context) {
        a.context = context;
    }

    public static void setDebugMode(boolean debugOn) {
        debug = debugOn;
    }
}
