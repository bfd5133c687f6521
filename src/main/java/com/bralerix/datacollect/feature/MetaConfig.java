package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import com.bralerix.datacollect.payload.MetaJsonBuilder;

/**
 * Singleton for meta reporting: switch, interval and a network environment object, persisted in
 * META_INFO.
 */
public class MetaConfig {

    private static MetaConfig instance = new MetaConfig();

    public boolean enabled = true;
    public int intervalMs = 12 * 3600 * 1000;
    public JSONObject env = new JSONObject();

    private MetaConfig() {
        try {
            env.put("net", 0);
        } catch (JSONException e) {
        }
    }

    public static MetaConfig getInstance() {
        return instance;
    }

    public boolean isEnabled(Context context) {
        return enabled;
    }

    public void saveConfig(Context context, JSONObject config) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            int status = config.getInt("switch");
            enabled = status == 1;
            editor.putBoolean("meta_switch", enabled);
            if (!enabled) {
                editor.commit();
                return ;
            }

            int ms = config.getInt("interval") * 1000;
            intervalMs = ms;
            // Number of intervals in a week, e.g. 12 hours gives 14; an interval of 0 throws
            // ArithmeticException, which the JSONException catch does not handle.
            MetaJsonBuilder.metaPeriodsPerWeek = 7 * 24 * 3600 * 1000 / ms;
            editor.putInt("meta_interval", ms);
            // Values set before a missing "env" stay in memory and are still committed.
            env = config.getJSONObject("env");
            editor.putInt("meta_env_net", env.getInt("net"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    public void loadConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        enabled = preferences.getBoolean("meta_switch", enabled);
        intervalMs = preferences.getInt("meta_interval", intervalMs);

        try {
            int net = preferences.getInt("meta_env_net", 0);
            env = new JSONObject().put("net", net);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getNetEnv() {
        int ret = 0;
        try {
            // Reads the singleton's env; an env without "net" returns 0.
            ret = env == null ? 0 : MetaConfig.getInstance().env.getInt("net");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
