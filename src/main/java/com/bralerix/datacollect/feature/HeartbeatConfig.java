package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton for the heartbeat switch and interval, persisted in META_INFO.
 */
public class HeartbeatConfig {

    private static HeartbeatConfig instance = new HeartbeatConfig();

    public boolean enabled = false;
    public int intervalMs = 3600000;

    private HeartbeatConfig() {
    }

    public static HeartbeatConfig getInstance() {
        return instance;
    }

    public void saveConfig(Context context, JSONObject config) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            // A missing "switch" throws and skips all updates; the editor is still committed with
            // nothing changed.
            int status = config.getInt("switch");
            enabled = status == 1;
            editor.putBoolean("heartbeat_switch", enabled);
            if (!enabled) {
                editor.commit();
                return ;
            }

            // "interval" is in seconds and stored in milliseconds; int overflow occurs above about
            // 24 days.
            int ms = config.getInt("interval") * 1000;
            intervalMs = ms;
            editor.putInt("heartbeat_interval", ms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    public void loadConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        enabled = preferences.getBoolean("heartbeat_switch", enabled);
        // The saved interval is restored only while enabled, otherwise the default 3600000 ms
        // remains.
        if (enabled) {
            intervalMs = preferences.getInt("heartbeat_interval", intervalMs);
        }
    }
}
