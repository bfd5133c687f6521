// Stand-in for the analytics SDK the game calls (obfuscated as com.e.a.b): it keeps what it is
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

    public static void a(boolean debugOn) {
        debug = debugOn;
    }

    public static void b(Context context) {
        resumed = context;
    }

    public static void a(Context context) {
        resumed = null;
    }

    public static void a(Context context, String eventId, String label) {
        events.add(new String[]{eventId, label});
    }
}
