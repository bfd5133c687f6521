package com.elrotix.app;

import android.content.Context;
import android.util.Log;

import com.bralerix.datacollect.agent.DataCollector;

import java.util.Map;

/**
 * Hands the module's events to the data-collection agent. Callers are UI callbacks, so a failure
 * is only logged.
 */
public class Analytics {

    public static void trackEvent(Context context, String event, String key, String value, Map<String, String> extras) {
        logEvent(context, event, key, value, extras);
    }

    public static void logEvent(Context context, String event, String key, String value, Map<String, String> extras) {
        try {
            DataCollector.sendEventWithParams(context, event, key, value, extras);
        } catch (Exception e) {
            Log.w("Analytics", "event not recorded", e);
        }
    }
}
