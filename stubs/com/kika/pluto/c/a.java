// Stand-in for the ad SDK's start-up entry the game calls (obfuscated as com.kika.pluto.c.a): it
// keeps the context it was started with and the debug switch.
package com.kika.pluto.c;

import android.content.Context;

public class a {
    public static volatile Context context;
    public static volatile boolean debug;

    public static void a(Context c) {
        context = c;
    }

    public static void a(boolean debugOn) {
        debug = debugOn;
    }
}
