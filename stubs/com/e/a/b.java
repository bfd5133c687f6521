// Stand-in for the analytics SDK the game calls (named com.e.a.b here): it keeps what it is
// given: the debug switch, the context of the session now resumed (null once paused) and each
// event (id and label).
package com.e.a;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b {
    public static volatile boolean debug;
    public static volatile Context resumed;
    public static final List<String[]> events = new CopyOnWriteArrayList<String[]>();

    public static void setDebugMode(boolean debugOn) {
        debug = debugOn;
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        resumed = null;
    }

    public static void logEvent(Context context, String eventId, String label) {
        events.add(new String[]{eventId, label});
    }
}
