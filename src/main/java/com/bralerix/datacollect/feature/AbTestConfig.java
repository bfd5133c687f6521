/*
 * Singleton holding the A/B switch and interval, set from a JSON object by updateFromJson and
 * restored by loadFromPreferences from the META_INFO SharedPreferences under the same keys.
 */
package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestConfig {
    public boolean enabled = false;
    public int intervalMillis = 1000 * 3600 * 6;
    
    private static AbTestConfig INSTANCE = new AbTestConfig();

    private AbTestConfig() {}

    public static AbTestConfig getInstance() {
        return INSTANCE;
    }

    public void updateFromJson(Context context, JSONObject json) {
        SharedPreferences sp = context.getSharedPreferences(
                "META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        try {
            enabled = json.getInt("switch") == 1;
            spe.putBoolean("ab_switch", enabled);
            
            // When switched off, the false flag is saved before returning.
            if ( !enabled ) {
                spe.commit();
                return;
            }
            
            // The JSON interval is in seconds, so 21600 becomes 21600000 ms. A missing key throws
            // here and leaves intervalMillis unchanged, but the switch queued above is still
            // committed at the end.
            intervalMillis = json.getInt("interval") * 1000;
            spe.putInt("ab_interval", intervalMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        spe.commit();
    }

    public void loadFromPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "META_INFO", Context.MODE_PRIVATE);
        enabled = sp.getBoolean("ab_switch", enabled);
        // The stored interval is read only when enabled, so a disabled load keeps the current
        // intervalMillis.
        if ( enabled ) {
            intervalMillis = sp.getInt("ab_interval", intervalMillis);
        }
    }
}
