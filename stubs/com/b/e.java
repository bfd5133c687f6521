// Stand-in for the install-attribution SDK the game starts (named com.b.e here): one instance
// that keeps what it is given: the dev key and context it was started with, each tracked event
// (name and values) and each forwarded referrer broadcast.
package com.b;

import android.content.Context;
import android.content.Intent;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class e {
    private static final e instance = new e();

    public volatile Context context;
    public volatile String devKey;
    public final List<Map.Entry<String, Map<String, Object>>> events =
            new CopyOnWriteArrayList<Map.Entry<String, Map<String, Object>>>();
    public final List<Intent> referrers = new CopyOnWriteArrayList<Intent>();

    public static e getInstance() {
        return instance;
    }

    public void start(Context context, String devKey) {
        this.context = context;
        this.devKey = devKey;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> values) {
        events.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, Object>>(eventName, values));
    }

    public void onReceive(Context context, Intent intent) {
        referrers.add(intent);
    }
}
