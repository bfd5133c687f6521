package com.bralerix.datacollect.agent.upload;

import android.content.Context;

import com.bralerix.datacollect.agent.util.AgentUtils;
import com.bralerix.datacollect.agent.util.Config;
import com.bralerix.datacollect.payload.DataAgent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * POSTs one payload to Config.dataUrl?{typeParam}&app_key=..&duid=.., retrying on failure, then saves
 * the type's last post time.
 */
public class PostDataTask implements Runnable {
    private final Context context;
    private final String type;
    private final String typeParam;
    private final byte[] data;

    public PostDataTask(Context context, String type, String typeParam, byte[] data) {
        this.context = context;
        this.type = type;
        this.typeParam = typeParam;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            return;
        }
        for (int attempt = 0; attempt < Config.maxRetryCount; ++attempt) {
            HttpURLConnection conn = null;
            try {
                String url = Config.dataUrl + "?" + typeParam
                        + "&" + Config.appKeyName + "=" + URLEncoder.encode(DataAgent.appKey, "UTF-8")
                        + "&" + Config.deviceIdName + "=" + URLEncoder.encode(DataAgent.deviceUid, "UTF-8");
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(Config.connectTimeout);
                conn.setReadTimeout(Config.readTimeout);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
                if (conn.getResponseCode() == 200) {
                    AgentUtils.saveLastPostTime(context, type, AgentUtils.getCurrentTime());
                    return;
                }
            } catch (Exception e) {
                AgentUtils.logError("PostDataTask", type + " " + e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            try {
                Thread.sleep(Config.retryDelay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
