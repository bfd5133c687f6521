/*
 * Static entry points that check each call for a non-null context and a successful DataAgent.init
 * before doing any work, then hand off to other classes. startAgent optionally passes the
 * application context to the crash handler, loads FeatureConfig and starts AgentService. The event
 * and error methods forward to AgentService.recordEvent or recordEventWithParams. The getters
 * return the app key, secret and channel that DataAgent holds. Recording failures are swallowed
 * silently, except in sendEventWithParams, which reports its own exception as an error event.
 */
package com.bralerix.datacollect.agent;

import android.content.Context;

import com.bralerix.datacollect.payload.DataAgent;
import com.bralerix.datacollect.payload.EventParam;
import com.bralerix.datacollect.stub.StubHolder;
import com.bralerix.datacollect.agent.util.AgentUtils;
import com.bralerix.datacollect.agent.util.Config;
import com.bralerix.datacollect.agent.util.CrashHandler;
import com.bralerix.datacollect.agent.util.ExceptionUtils;
import com.bralerix.datacollect.feature.FeatureConfig;
import com.bralerix.datacollect.service.AgentService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataCollector {
    private static List<StubHolder> pendingEvents = new ArrayList<>();
    private static StubHolder currentEvent = null;
    private static String currentSessionId = null;
    private static long lastUpdateTime = 0L;
    private static String pendingKey = null;
    private static StringBuilder logBuffer = new StringBuilder();
    public static String deviceId = null;

    @Deprecated
    public static void trackLegacy(Context context, String param1, String param2, String param3, String param4, Map<String, String> param5) {
    }

    /**
     * The order matters: the crash handler receives the context before feature config is loaded
     * and the service is started. A null context or a failed init returns before any of the three
     * steps run.
     */
    public static void startAgent(Context context, boolean enableCrashHandler) {
        if (AgentUtils.hasNull(context)) {
            return;
        }
        if (!DataAgent.init(context)) {
            return;
        }
        if (enableCrashHandler) {
            CrashHandler.getInstance().setContext(context.getApplicationContext());
        }
        FeatureConfig.getInstance().loadConfig(context);
        AgentService.start(context);
    }

    /**
     * Shortcut that always enables the crash handler.
     */
    public static void start(Context context) {
        startAgent(context, true);
    }

    public static void sendEvent(Context context, String event) {
        if (AgentUtils.hasNull(context, event)) {
            return;
        }
        if (!DataAgent.init(context)) {
            return;
        }
        try {
            // The event name also serves as its id through hashCode, so equal names share an id;
            // for example "a" gives "97". The last argument is always the literal "1".
            AgentService.recordEvent(context, event, String.valueOf(event.hashCode()), "1");
        } catch (Exception e) {
            return;
        }
    }

    public static void reportError(Context context, Throwable throwable) {
        if (AgentUtils.hasNull(context, throwable)) {
            return;
        }
        if (!DataAgent.init(context)) {
            return;
        }
        try {
            // The event text is the full stack trace, and its id comes from ExceptionUtils for
            // this throwable.
            AgentService.recordEvent(context, DataAgent.getStackTrace(throwable), ExceptionUtils.getErrorId(throwable), "1");
        } catch (Exception e) {
            return;
        }
    }

    public static void sendEventWithParams(Context context, String event, String key, String value, Map<String, String> extras, EventParam... params) {
        // Only these four are checked; extras and params may be null and are passed through as is.
        if (AgentUtils.hasNull(context, event, key, value)) {
            return;
        }
        if (!DataAgent.init(context)) {
            return;
        }
        try {
            AgentService.recordEventWithParams(context, event, key, value, extras, params);
        } catch (Exception e) {
            // A recording failure is re-sent as an error event. If that also throws, reportError
            // swallows it, so no exception escapes to the caller.
            reportError(context, e);
        }
    }

    public static String getAppKey(Context context) {
        // These three getters return null when the context is null or init fails, so a null result
        // does not mean the value is unset.
        return !AgentUtils.hasNull(context) && DataAgent.init(context) ? DataAgent.appKey : null;
    }

    public static String getAppSecret(Context context) {
        return !AgentUtils.hasNull(context) && DataAgent.init(context)
                ? DataAgent.appSecret : null;
    }

    public static String getChannel(Context context) {
        return !AgentUtils.hasNull(context) && DataAgent.init(context) ?
                DataAgent.channel : null;
    }

    /**
     * Switches the output of AgentUtils.logInfo and logError for the whole process.
     */
    public static void setDebugMode(boolean enabled) {
        Config.logEnabled = enabled;
    }

    public static String getVersion() {
        return Config.sdkVersion;
    }
}
