package com.bralerix.datacollect.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.bralerix.datacollect.agent.upload.PostEventTask;
import com.bralerix.datacollect.agent.util.AgentUtils;
import com.bralerix.datacollect.agent.util.Config;
import com.bralerix.datacollect.agent.util.ExceptionUtils;
import com.bralerix.datacollect.control.DataCollectSwitch;
import com.bralerix.datacollect.feature.AbTestConfig;
import com.bralerix.datacollect.feature.AdConfig;
import com.bralerix.datacollect.feature.DataConfig;
import com.bralerix.datacollect.feature.DataConstants;
import com.bralerix.datacollect.feature.ErrorConfig;
import com.bralerix.datacollect.feature.EventConfig;
import com.bralerix.datacollect.feature.FeatureConfig;
import com.bralerix.datacollect.feature.HeartbeatConfig;
import com.bralerix.datacollect.feature.MetaConfig;
import com.bralerix.datacollect.feature.WordConfig;
import com.bralerix.datacollect.payload.DataAgent;
import com.bralerix.datacollect.payload.EventParam;
import com.bralerix.datacollect.payload.MetaJsonBuilder;
import com.bralerix.datacollect.util.Compressor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The agent's engine: fetches the server strategy into the config classes, gates, encodes and
 * batches records per type, and hands full batches to the uploader on the agent thread.
 */
public class AgentService {
    static Handler handler = null;
    private static Context appContext = null;
    private static final Map<String, ByteArrayOutputStream> batches = new HashMap<>();
    private static final Map<String, Integer> batchLines = new HashMap<>();

    public static synchronized void start(Context context) {
        if (handler != null) {
            return;
        }
        appContext = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("KoalaAgent", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetchStrategy(appContext);
                reportMeta.run();
                flushEvents.run();
            }
        });
    }

    public static void recordEvent(Context context, String event, String key, String value) {
        recordEventWithParams(context, event, key, value, null);
    }

    public static void recordEventWithParams(final Context context, final String event, final String key, final String value,
                                             final Map<String, String> extras, final EventParam... params) {
        start(context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    writeEvent(appContext, event, key, value, extras, params);
                } catch (Exception e) {
                    AgentUtils.logError("recordEvent", e.getMessage());
                }
            }
        });
    }

    /**
     * Called on the crashing thread: records the error and has the agent thread upload it,
     * waiting for that (at most the read timeout) before the process ends.
     */
    public static void recordError(Context context, Throwable throwable) throws Exception {
        if (context == null || !DataAgent.init(context) || DataCollectSwitch.checkAllowed(context, "error") == 0) {
            return;
        }
        JSONObject record = new JSONObject();
        record.put("ts", AgentUtils.getCurrentTime());
        record.put("error", DataAgent.getStackTrace(throwable));
        record.put("error_id", ExceptionUtils.getErrorId(throwable));
        record.put("app_version", DataAgent.appVersion);
        addRecord(context, "error", AgentUtils.encodeData(record.toString(), 0));
        start(context);
        PostEventTask upload = new PostEventTask(appContext, "error");
        if (Looper.myLooper() == handler.getLooper()) {
            upload.run();
            return;
        }
        FutureTask<Void> task = new FutureTask<>(upload, null);
        handler.post(task);
        task.get(Config.readTimeout, TimeUnit.MILLISECONDS);
    }

    private static void writeEvent(Context context, String event, String key, String value,
                                   Map<String, String> extras, EventParam[] params) throws Exception {
        if (DataCollectSwitch.checkAllowed(context, "operate") == 0) {
            return;
        }
        EventConfig config = EventConfig.getInstance();
        if (config.oidOut.contains(event) || (!config.oidIn.isEmpty() && !config.oidIn.contains(event))) {
            return;
        }
        Integer sampling = config.oidSampling.get(event);
        if (sampling != null && (sampling <= 0 || deviceBucket() % sampling != 0)) {
            return;
        }
        JSONObject record = new JSONObject();
        record.put("ts", AgentUtils.getCurrentTime());
        record.put("event", event);
        record.put("key", key);
        record.put("value", value);
        if (extras != null) {
            record.put("extras", new JSONObject(extras));
        }
        if (params != null && params.length > 0) {
            JSONObject paramJson = new JSONObject();
            for (EventParam param : params) {
                paramJson.put(param.name, param.value);
            }
            record.put("params", paramJson);
        }
        Set<String> features = FeatureConfig.getInstance().getFeatureValues(event);
        if (features != null && !features.isEmpty()) {
            record.put("features", String.join(",", features));
        }
        byte[] data = AgentUtils.encodeData(record.toString(), 0);
        DataAgent.dayEventDataTotal += data.length;
        AgentUtils.saveInt(context, DataAgent.dayEventDataTotal, "DAY_EVENT_DATA_TOTAL");
        if (DataAgent.dayEventDataTotal >= config.sizeThreshold) {
            DataAgent.dayEventOverFlow = true;
            AgentUtils.saveBoolean(context, true, "DAY_EVENT_OVER_FLOW");
        }
        if (addRecord(context, "operate", data) >= config.maxLines) {
            AgentUtils.postEvent(handler, "operate", context);
        }
    }

    private static long deviceBucket() {
        try {
            return Long.parseLong(DataAgent.deviceUid.substring(8, 16), 16);
        } catch (Exception e) {
            return 0;
        }
    }

    private static synchronized int addRecord(Context context, String type, byte[] data) {
        ByteArrayOutputStream batch = batches.get(type);
        if (batch == null) {
            batch = new ByteArrayOutputStream();
            batches.put(type, batch);
            batchLines.put(type, 0);
        }
        batch.write(data, 0, data.length);
        DataAgent.dayDataTotal += data.length;
        AgentUtils.saveInt(context, DataAgent.dayDataTotal, "DAY_DATA_TOTAL");
        int lines = batchLines.get(type) + 1;
        batchLines.put(type, lines);
        return lines;
    }

    /**
     * Removes and returns the type's pending records, or null when there are none.
     */
    public static synchronized byte[] takeBatch(String type) {
        ByteArrayOutputStream batch = batches.remove(type);
        batchLines.remove(type);
        return batch == null || batch.size() == 0 ? null : batch.toByteArray();
    }

    /**
     * Each type's env.net: 1 uploads on Wi-Fi only, otherwise on any network.
     */
    public static boolean isNetworkReady(Context context, String type) {
        int net;
        switch (type) {
            case "operate":
                net = EventConfig.getInstance().getNetType();
                break;
            case "meta":
                net = MetaConfig.getInstance().getNetEnv();
                break;
            case "word":
                net = WordConfig.getInstance().getNetEnv();
                break;
            case "ad":
                net = AdConfig.getInstance().getNetType();
                break;
            default:
                net = ErrorConfig.getInstance().getNetType();
        }
        return net == 1 ? AgentUtils.isWifiConnected(context) : AgentUtils.isNetworkAvailable(context);
    }

    public static String getTypeParam(String type) {
        switch (type) {
            case "ad":
                return Config.adTypeParam;
            case "meta":
                return Config.metaTypeParam;
            case "error":
                return Config.errorTypeParam;
            case "word":
                return Config.wordTypeParam;
            default:
                return Config.operateTypeParam;
        }
    }

    private static final Runnable flushEvents = new Runnable() {
        @Override
        public void run() {
            AgentUtils.postEvent(handler, "operate", appContext);
            handler.postDelayed(this, EventConfig.getInstance().intervalMillis);
        }
    };

    private static final Runnable reportMeta = new Runnable() {
        @Override
        public void run() {
            long now = AgentUtils.getCurrentTime();
            int interval = MetaConfig.getInstance().intervalMs;
            long last = AgentUtils.getLastMetaRecordTime(appContext);
            if (now - last >= interval && DataCollectSwitch.checkAllowed(appContext, "meta") != 0
                    && isNetworkReady(appContext, "meta")) {
                byte[] data = AgentUtils.encodeData(MetaJsonBuilder.build(appContext).toString(), 0);
                AgentUtils.saveLong(appContext, now, "LAST_META_RECORD_TIME");
                AgentUtils.postData(handler, "meta", Config.metaTypeParam, Compressor.compress(data), appContext);
                last = now;
            }
            handler.postDelayed(this, Math.max(interval - (now - last), 60 * 1000L));
        }
    };

    /**
     * Asks Config.strategyUrl for the current strategy and hands each section to its config.
     */
    static void fetchStrategy(Context context) {
        HttpURLConnection conn = null;
        try {
            String url = Config.strategyUrl + "?" + Config.appKeyName + "=" + URLEncoder.encode(DataAgent.appKey, "UTF-8")
                    + "&" + Config.deviceIdName + "=" + URLEncoder.encode(DataAgent.deviceUid, "UTF-8")
                    + "&" + DataConstants.KEY_CONFIG_ID + "=" + DataConfig.getInstance().configId
                    + "&version=" + Config.sdkVersion;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(Config.connectTimeout);
            conn.setReadTimeout(Config.readTimeout);
            if (conn.getResponseCode() != 200) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            applyStrategy(context, new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            AgentUtils.logError("strategy", "" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void applyStrategy(Context context, JSONObject json) throws Exception {
        if (json.has(DataConstants.TYPE_DATA)) {
            DataConfig.getInstance().updateFromJson(context, json.getJSONObject(DataConstants.TYPE_DATA));
        }
        if (json.has(DataConstants.TYPE_AD)) {
            AdConfig.getInstance().updateFromJson(context, json.getJSONObject(DataConstants.TYPE_AD));
        }
        if (json.has(DataConstants.TYPE_ERROR)) {
            ErrorConfig.getInstance().updateFromJson(context, json.getJSONObject(DataConstants.TYPE_ERROR));
        }
        if (json.has(DataConstants.TYPE_EVENT)) {
            EventConfig.getInstance().updateFromJson(context, json.getJSONObject(DataConstants.TYPE_EVENT));
        }
        if (json.has(DataConstants.TYPE_AB)) {
            AbTestConfig.getInstance().updateFromJson(context, json.getJSONObject(DataConstants.TYPE_AB));
        }
        if (json.has(DataConstants.TYPE_META)) {
            MetaConfig.getInstance().saveConfig(context, json.getJSONObject(DataConstants.TYPE_META));
        }
        if (json.has(DataConstants.TYPE_WORD)) {
            WordConfig.getInstance().saveConfig(context, json.getJSONObject(DataConstants.TYPE_WORD));
        }
        if (json.has(DataConstants.TYPE_HEARTBEAT)) {
            HeartbeatConfig.getInstance().saveConfig(context, json.getJSONObject(DataConstants.TYPE_HEARTBEAT));
        }
        FeatureConfig.getInstance().saveConfig(context, json.optJSONObject(DataConstants.TYPE_FEATURE));
    }
}
