/*
 * Singleton holding the error-report switch and an environment object whose net entry is the only
 * value persisted. updateFromJson copies these fields from JSON into memory and the META_INFO
 * SharedPreferences. loadFromPreferences restores them. getNetType reads net with a fallback of 0.
 */
package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorConfig {
    public boolean enabled = true;
    public JSONObject environment = new JSONObject();

    private static ErrorConfig INSTANCE = new ErrorConfig();

    /**
     * Seeds environment with net 0 so getNetType has a value before any update or load.
     */
    private ErrorConfig() {
        try {
            environment.put("net", 0);
        } catch (JSONException e) {
        }
    }

    public static ErrorConfig getInstance() {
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
            // When switched off, the disabled state is saved before returning.
            enabled = json.getInt("switch") == 1;
            spe.putBoolean("error_switch", enabled);

            if ( !enabled ) {
                spe.commit();
                return;
            }

            // The whole env object replaces environment, but only net is stored, so a reload keeps
            // net alone. A missing or non-integer net throws after the replacement and before the
            // put.
            environment = json.getJSONObject("env");
            spe.putInt("error_env_net", environment.getInt("net"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        spe.commit();
    }

    public void loadFromPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "META_INFO", Context.MODE_PRIVATE);
        enabled = sp.getBoolean("error_switch", enabled);

        if ( enabled ) {
            try {
                // Rebuilds environment with net only, defaulting to 0 when nothing was stored.
                environment = new JSONObject().put("net",
                        sp.getInt("error_env_net", 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The private constructor leaves INSTANCE as the only instance, so the read below goes to this
     * same object. It yields 0 when environment is null or net cannot be read as an int.
     */
    public int getNetType() {
        int type = 0;

        try {
            if ( environment != null ) {
                type = ErrorConfig.getInstance().environment.getInt("net");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return type;
    }
}
