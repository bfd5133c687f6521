package com.bralerix.datacollect.feature;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bralerix.datacollect.payload.DataAgent;

/**
 * Singleton for word collection limits and content types, persisted in META_INFO.
 */
public class WordConfig {

    private static WordConfig instance = new WordConfig();

    public boolean enabled = true;
    public int intervalMs = 6 * 3600 * 1000;
    public int lines = 10;
    public int memLines = 100;
    public JSONObject env = new JSONObject();
    public int sizeThreshold = 200 * 1024;
    public Set<String> content = new HashSet<>();

    private WordConfig() {
        try {
            env.put("net", 1);
            content.add("word");
        } catch (JSONException e) {
        }
    }

    public static WordConfig getInstance() {
        return instance;
    }

    public boolean isEnabled(Context context) {
        // Collection also stops once the day's word data reaches sizeThreshold bytes-equivalent as
        // counted by DataAgent.
        return enabled && DataAgent.dayWordDataTotal < sizeThreshold;
    }

    public void saveConfig(Context context, JSONObject config) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Fields are updated one by one, so a missing key leaves earlier fields updated and later
        // ones at their old values.
        try {
            int status = config.getInt("switch");
            enabled = status == 1;
            editor.putBoolean("word_switch", enabled);
            if (!enabled) {
                editor.commit();
                return ;
            }

            int ms = config.getInt("interval") * 1000;
            intervalMs = ms;
            editor.putInt("word_interval", ms);

            int lineCount = config.getInt("lines");
            lines = lineCount;
            editor.putInt("word_lines", lineCount);

            int memLineCount = config.getInt("mem_lines");
            memLines = memLineCount;
            editor.putInt("word_mem_lines", memLineCount);

            env = config.getJSONObject("env");
            editor.putInt("word_env_net", env.getInt("net"));

            sizeThreshold = config.getInt("size_threshold");
            editor.putInt("word_size_threshold", sizeThreshold);

            JSONArray array = config.getJSONArray("content");
            Set<String> set = new HashSet<>();
            // content is replaced before the array is read, so a failure while reading leaves a
            // partly filled set.
            content = set;
            if (array == null) {
                array = new JSONArray();
            }
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Blank entries are skipped, but non-blank entries are stored untrimmed.
                if (array.getString(i).trim().equals("")) {
                    continue;
                }
                set.add(array.getString(i));
            }

            // Joined with "," so loadConfig can split it back; an entry containing a comma would
            // come back as two.
            String savedContent = "";
            boolean firstWord = false;
            for (String word : set) {
                if (!firstWord) {
                    savedContent = word;
                    firstWord = true;
                }
                else {
                    savedContent += "," + word;
                }
            }
            editor.putString("word_content", savedContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    public void loadConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        enabled = preferences.getBoolean("word_switch", enabled);
        if (enabled) {
            intervalMs = preferences.getInt("word_interval", intervalMs);
            lines = preferences.getInt("word_lines", lines);
            memLines = preferences.getInt("word_mem_lines", memLines);

            try {
                int net = preferences.getInt("word_env_net", 1);
                env = new JSONObject().put("net", net);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sizeThreshold = preferences.getInt("word_size_threshold", sizeThreshold);

            // Default "word" matches the constructor's default content.
            String contentStr = preferences.getString("word_content",
                    "word");
            String[] array = contentStr.trim().split(",");
            Set<String> set = new HashSet<>();
            for (String word : array) {
                // Skips empties, so a saved empty string yields an empty content set.
                if (word.equals("")) {
                    continue;
                }
                set.add(word);
            }
            content = set;
        }
    }

    public int getNetEnv() {
        // Defaults to 1 on a missing "net", but a null env gives 0.
        int ret = 1;
        try {
            ret = env == null ? 0 : WordConfig.getInstance().env.getInt("net");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
