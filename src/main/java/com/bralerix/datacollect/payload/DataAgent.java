package com.bralerix.datacollect.payload;

import android.content.Context;

import com.bralerix.datacollect.agent.util.AgentUtils;
import com.bralerix.datacollect.agent.util.Config;
import com.bralerix.datacollect.feature.AbTestConfig;
import com.bralerix.datacollect.feature.AdConfig;
import com.bralerix.datacollect.feature.DataConfig;
import com.bralerix.datacollect.feature.ErrorConfig;
import com.bralerix.datacollect.feature.EventConfig;
import com.bralerix.datacollect.feature.HeartbeatConfig;
import com.bralerix.datacollect.feature.MetaConfig;
import com.bralerix.datacollect.feature.WordConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Agent state: identity from the manifest's AGENT_* meta-data, the device uid, the daily counters
 * and the per-type switch.
 */
public class DataAgent {
    public static String appKey = null;
    public static String appSecret = null;
    public static String channel = null;
    public static String deviceUid = null;
    // FeatureDefaultBuilder passes these as the nation and the current app version.
    public static String simCountry = null;
    public static String appVersion = null;
    public static String firstInstallVersion = null;

    public static long dayDataStart = 0L;
    public static long oneDayMillis = Config.dailyResetInterval;
    public static int dayDataTotal = 0;
    public static int dayWordDataTotal = 0;
    public static int dayEventDataTotal = 0;
    public static boolean dayEventOverFlow = false;
    public static boolean dayWordOverFlow = false;

    private static boolean initialized = false;

    /**
     * Loads identity and saved state once; false when the manifest gives no app key.
     */
    public static synchronized boolean init(Context context) {
        if (initialized) {
            return true;
        }
        appKey = AgentUtils.readAppKey(context);
        if (appKey.equals("")) {
            return false;
        }
        appSecret = AgentUtils.readAppSecret(context);
        channel = AgentUtils.readChannel(context);
        deviceUid = AgentUtils.getDeviceUid(context);
        simCountry = AgentUtils.getSimCountry(context);
        appVersion = AgentUtils.getAppVersionInfo(context)[0];
        firstInstallVersion = AgentUtils.getFirstInstallInfo(context, appVersion)[0];
        context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).edit().putString("KOALA_APP_VERSION", appVersion).commit();

        dayDataStart = AgentUtils.loadLong(context, 0L, "DAY_DATA_START");
        dayDataTotal = AgentUtils.loadInt(context, 0, "DAY_DATA_TOTAL");
        dayWordDataTotal = AgentUtils.loadInt(context, 0, "DAY_WORD_DATA_TOTAL");
        dayEventDataTotal = AgentUtils.loadInt(context, 0, "DAY_EVENT_DATA_TOTAL");
        dayEventOverFlow = AgentUtils.loadBoolean(context, false, "DAY_EVENT_OVER_FLOW");
        dayWordOverFlow = AgentUtils.loadBoolean(context, false, "DAY_WORD_OVER_FLOW");

        AgentUtils.initCipher();

        DataConfig.getInstance().loadFromPreferences(context);
        AdConfig.getInstance().loadFromPreferences(context);
        ErrorConfig.getInstance().loadFromPreferences(context);
        EventConfig.getInstance().loadFromPreferences(context);
        AbTestConfig.getInstance().loadFromPreferences(context);
        MetaConfig.getInstance().loadConfig(context);
        WordConfig.getInstance().loadConfig(context);
        HeartbeatConfig.getInstance().loadConfig(context);

        initialized = true;
        return true;
    }

    /**
     * Global data switch (which also rolls the daily counters over), then the type's own config.
     */
    public static boolean isEnabled(Context context, String type) {
        if (!DataConfig.getInstance().isEnabled(context)) {
            return false;
        }
        switch (type) {
            case "ad":
                return AdConfig.getInstance().isEnabled(context);
            case "operate":
                return EventConfig.getInstance().isEnabled(context);
            case "meta":
                return MetaConfig.getInstance().isEnabled(context);
            case "word":
                return WordConfig.getInstance().isEnabled(context);
            case "error":
                return ErrorConfig.getInstance().isEnabled(context);
            default:
                return true;
        }
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
