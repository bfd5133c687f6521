/*
 * Singleton holding the ad switch, the listen-apps flag and an environment object whose net entry
 * is the only value read back. updateFromJson copies these fields from a JSON object into memory
 * and into the META_INFO SharedPreferences. loadFromPreferences restores them from the same keys.
 * getNetType reads net with a fallback of 0.
 */
package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
    public boolean enabled = true;
    public boolean listenApps = true;
    public JSONObject environment = new JSONObject();

    private static AdConfig INSTANCE = new AdConfig();

    /**
     * Seeds environment with net 0 so getNetType has a value before any update or load.
     */
    private AdConfig() {
        try {
            environment.put("net", 0);
        } catch (JSONException e) {
        }
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(Context context) {
        return this.enabled;
    }

    public void updateFromJson(Context context, JSONObject json) {
        SharedPreferences sp = context.getSharedPreferences(
                "META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        try {
            enabled = json.getInt("switch") == 1;
            spe.putBoolean("ad_switch", enabled);

            // A missing listen_apps throws, skipping the rest, yet the new switch value is still
            // committed at the end.
            listenApps = json.getInt("listen_apps") == 1;
            spe.putBoolean("ad_listen_apps", listenApps);

            // Switched off: the switch and listen-apps values written above are saved before returning.
            if ( !enabled ) {
                spe.commit();
                return;
            }

            // The whole env object replaces environment, but only its net is persisted, so other
            // env fields are gone after a reload. An env without an integer net throws after
            // environment has already been replaced.
            environment = json.getJSONObject("env");
            spe.putInt("ad_env_net", environment.getInt("net"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        spe.commit();
    }

    public void loadFromPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "META_INFO", Context.MODE_PRIVATE);
        enabled = sp.getBoolean("ad_switch", enabled);
        listenApps = sp.getBoolean("ad_listen_apps", listenApps);
        if ( enabled ) {
            try {
                // Rebuilds environment with net as its only entry, using 0 when nothing was
                // stored.
                environment = new JSONObject().put("net",
                        sp.getInt("ad_env_net", 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when environment is null or its net entry is missing or not an integer.
     */
    public int getNetType() {
        try {
            if ( environment == null ) {
                return 0;
            } else {
                return environment.getInt("net");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
