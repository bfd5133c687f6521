package com.bralerix.datacollect.feature;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import com.bralerix.datacollect.agent.util.AgentUtils;
import com.bralerix.datacollect.payload.DataAgent;

public class FeatureDefaultBuilder {
    String keyPrefix = null;
    int keyPrefixLength = 0;
    Map<String, FeatureDefaultComponent> components = null;
    Map<String, Set<String>> featureIdsByEvent = null;
    Set<String> wordTraceFeatureIds = null;

    public FeatureDefaultBuilder() {
        // Only keys under "featuredef.<appKey>." are read, so one properties file can serve
        // several apps.
        keyPrefix = ("featuredef." + DataAgent.appKey + ".").toLowerCase();
        keyPrefixLength = keyPrefix.length();
        components = new HashMap<>();
        featureIdsByEvent = new HashMap<>();
        wordTraceFeatureIds = new HashSet<>();
    }

    public boolean loadFromSdcard(Context context) {
        boolean loaded = false;
        // Looks for koala/koala_event_sampling.properties under the app's external files dir;
        // returns true only when it was read without an IOException.
        File propertiesSdcardFile = new File(context.getExternalFilesDir("") + "/koala", "koala_event_sampling.properties");
        if (propertiesSdcardFile.exists()) {
            InputStream is = null;
            try {
                is = new FileInputStream(propertiesSdcardFile);
                loadProperties(context, is);
                AgentUtils.logInfo("FeatureConfig init from local file.", "succeeds.");
                loaded = true;
            }
            catch (IOException e) {
                AgentUtils.logInfo("FeatureConfig init from local sdcard file failed.", e.getMessage());
            }
            finally {
                if (is != null) {
                    try {
                        is.close();
                    }
                    catch (IOException e) {
                    }
                }
            }
        }
        return loaded;
    }

    /**
     * Fallback source bundled in the APK; a missing asset is logged and leaves the builder empty.
     */
    public void loadFromAssets(Context context) {
        AgentUtils.logInfo("FeatureDefaultBuilder load", "....");

        InputStream is = null;
        try {
            is = context.getAssets().open("koala_event_sampling.properties");
            loadProperties(context, is);
        }
        catch (IOException e) {
            AgentUtils.logInfo("FeatureConfig init from default file failed.", e.getMessage());
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    /**
     * Keys and values are lowercased, so property names, ids and targeting values match
     * case-insensitively. Entries with empty values or no "." after the id are skipped.
     */
    public void loadProperties(Context context, InputStream is) throws IOException {
        Properties props = new Properties();
        props.load(is);
        // Keys look like "featuredef.<appKey>.<featureId>.<property>"
        for (Map.Entry<Object, Object> entry : props.entrySet()) {
            String keyName = entry.getKey().toString().toLowerCase();
            String propValue = entry.getValue().toString().toLowerCase();
            if (keyName.startsWith(keyPrefix) && propValue.length() > 0) {
                String idAndProperty = keyName.substring(keyPrefixLength);
                int index = idAndProperty.indexOf(".");
                // index > 0 rejects keys whose remainder starts with ".", which would give an
                // empty feature id.
                if (index > 0) {
                    String featureId = idAndProperty.substring(0, index);
                    String propName = idAndProperty.substring(index + 1);
                    if (!components.containsKey(featureId)) {
                        components.put(featureId, new FeatureDefaultComponent(featureId));
                    }
                    FeatureDefaultComponent comp = components.get(featureId);
                    comp.applyProperty(propName, propValue.toLowerCase());
                }
            }
        }
        List<String> illegals = new ArrayList<>();
        for (FeatureDefaultComponent comp : components.values()) {
            // Targeting is applied after all properties are parsed so every component sees the
            // complete rule set before the legality check.
            comp.setTargeting(DataAgent.deviceUid, DataAgent.simCountry, AgentUtils.getLocale(), AgentUtils.getOsVersion(context), AgentUtils.getManufacturer(), DataAgent.appVersion, DataAgent.firstInstallVersion);
            AgentUtils.logInfo("LOAD FeatureDefault", comp.toString());
            if (!comp.isLegal()) {
                illegals.add(comp.getFeatureId());
            } else {
                // Resolved only for legal components, so "${...}" placeholders are replaced with
                // the device's own values.
                comp.resolveValue();
                for (String eventName : comp.getEventList()) {
                    if (!featureIdsByEvent.containsKey(eventName)) {
                        featureIdsByEvent.put(eventName, new HashSet<String>());
                    }
                    featureIdsByEvent.get(eventName).add(comp.getFeatureId());
                }
                if (comp.wordTrace) {
                    wordTraceFeatureIds.add(comp.getFeatureId());
                }
                AgentUtils.logInfo("LOAD LEGAL FeatureDefault", comp.toString());
            }
        }
        // Illegal ids are collected first and removed afterwards to avoid modifying the map while
        // iterating it.
        for (String fid : illegals) {
            components.remove(fid);
        }
    }

    /**
     * Expired or unknown ids are dropped from components, so a feature that expires stays inactive
     * for the rest of the process.
     */
    public synchronized boolean isComponentActive(String featureId) {
        FeatureDefaultComponent component = components.get(featureId);
        if (component != null && component.isNotExpired()) {
            return true;
        } else {
            components.remove(featureId);
        }
        return false;
    }

    /**
     * Returns null when no feature lists the event, but an empty set when all of them have
     * expired.
     */
    public Set<String> getFeatureIdsByEvent(String eventName) {
        Set<String> allIds = featureIdsByEvent.get(eventName);
        if (allIds == null) {
            return null;
        }

        Set<String> result = new HashSet<>();
        for (String featureId: allIds) {
            if (isComponentActive(featureId)) {
                FeatureDefaultComponent comp = components.get(featureId);
                // Entries read "id" or "id:value", e.g. "f1:us" after resolving "${nation}".
                String featureInfo = (comp.getValue() == null ? featureId : featureId + ":" + comp.getValue());
                result.add(featureInfo);
            }
        }
        return result;
    }

    /**
     * Unlike getFeatureIdsByEvent, returns null both when none are configured and when none are
     * still active.
     */
    public Set<String> getWordTraceFeatures() {
        if (wordTraceFeatureIds.size() == 0) {
            return null;
        }

        Set<String> result = new HashSet<>();
        for (String featureId: wordTraceFeatureIds) {
            if (isComponentActive(featureId)) {
                FeatureDefaultComponent comp = components.get(featureId);
                String featureInfo = (comp.getValue() == null ? featureId : featureId + ":" + comp.getValue());
                result.add(featureInfo);
            }
        }
        return (result.size() == 0 ? null : result);
    }
}
