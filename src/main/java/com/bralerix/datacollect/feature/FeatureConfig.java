package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bralerix.datacollect.agent.util.AgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the server-sent feature id list and persists it under "feature_online_ids" in the
 * META_INFO preferences; local default features come from FeatureDefaultBuilder.
 */
public class FeatureConfig {
    private String featureIds = null;
    private Set<String> activeFeatures = null;
    private Set<String> configFeatures = null;
    private static FeatureConfig instance = null;
    private FeatureDefaultBuilder defaultBuilder = null;
    private String onlineIdsKey = "feature_online_ids";

    public JSONObject jsonConfig = new JSONObject();

    private FeatureConfig() {
        activeFeatures = new HashSet<>();
        configFeatures = new HashSet<>();
        defaultBuilder = new FeatureDefaultBuilder();
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two.
     */
    public static synchronized FeatureConfig getInstance() {
        if (instance == null) {
            instance = new FeatureConfig();
        }
        return instance;
    }

    public void saveConfig(Context context, JSONObject config) {
        SharedPreferences sharedPref = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String ids = null;
        // The do/while(false) lets the null-config branch break out before editor.commit();
        // turnOffAllFeatures commits on its own.
        do {
            if (config == null) {
                turnOffAllFeatures(context);
                AgentUtils.logInfo("FeatureConfig conf null", "turnOffAllFeatures featureid:" + featureIds);
                break;
            }
            try {
                if (config.has("list")) {
                    ids = config.getString("list");
                }
                if (ids != null) {
                    featureIds = ids;
                    configFeatures.clear();
                    // A list such as "a,b" yields {"a","b"}; an empty string yields a set holding
                    // one empty id.
                    Collections.addAll(configFeatures, ids.split(","));
                    // activeFeatures becomes the same set object as configFeatures, so later
                    // clears empty both.
                    activeFeatures = configFeatures;
                    editor.putString(onlineIdsKey, ids);
                } else {
                    // A config without "list" is treated as a switch-off rather than keeping the
                    // previous ids.
                    turnOffAllFeatures(context);
                }
                AgentUtils.logInfo("FeatureConfig saveConfig", featureIds);
            } catch (JSONException e) {
                AgentUtils.logError("Feature Config JSONException turnOffAllFeatures", e.getMessage());
                turnOffAllFeatures(context);
            }
            editor.commit();
        } while (false);
    }

    public void loadConfig(Context context) {
        AgentUtils.logInfo("Feature Config", " start inti...");

        SharedPreferences sharedPref = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        // Restores the last saved list; an empty saved string still gives a one-element set of "".
        this.featureIds = sharedPref.getString(onlineIdsKey, null);
        if (this.featureIds != null) {
            configFeatures.clear();
            Collections.addAll(this.configFeatures, this.featureIds.split(","));
            activeFeatures = this.configFeatures;
            AgentUtils.logInfo("FeatureConfig init from preferences", this.featureIds);
        }

        // A properties file in external storage takes precedence; assets are read only when that
        // file is absent or fails to load.
        if (!defaultBuilder.loadFromSdcard(context)) {
            defaultBuilder.loadFromAssets(context);
        }
    }

    public void turnOffAllFeatures(Context context) {
        // Persists an empty string rather than removing the key, so loadConfig later sees a
        // non-null value.
        featureIds = "";
        activeFeatures.clear();
        configFeatures.clear();
        SharedPreferences sharedPref = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(onlineIdsKey, featureIds);
        editor.commit();
    }

    public String getFeatureId() {
        return featureIds;
    }

    public Set<String> getFeatureValues(String eventName) {
        return defaultBuilder.getFeatureIdsByEvent(eventName);
    }

    public Set<String> getDefaultFeatures() {
        return defaultBuilder.getWordTraceFeatures();
    }
}
