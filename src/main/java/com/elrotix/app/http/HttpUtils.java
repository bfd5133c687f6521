/*
 * Performs a GET request carrying the device User-Agent and returns the response body as UTF-8
 * text. It returns null for an empty URL or for any status other than 200, and it lets IO errors
 * propagate to the caller. The finally block always closes the stream and disconnects, including
 * on early returns.
 */
package com.elrotix.app.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elrotix.app.device.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class HttpUtils {
    /**
     * Send request to server and get response.
     * @param url
     * @param context
     * @return response if succeed; null if failed;
     */
    public static String fetch(String url, Context context) throws IOException {
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            URL wwwPath = new URL(url);
            conn = (HttpURLConnection) wwwPath.openConnection();
            // A read may stall up to 10 seconds and connecting up to 15 seconds before an
            // exception is thrown.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            setHeader(conn, "User-Agent", DeviceInfo.getUserAgent(context));
            Log.e("HttpUtils",DeviceInfo.getUserAgent(context));
            setHeader(conn, "Accept-Charset", "UTF-8");
            setHeader(conn, "Accept-Language", Locale.getDefault().toString());

            conn.connect();

            int response = conn.getResponseCode();
            Log.d("HttpUtils", "The response is: " + response);
            if (response != HttpURLConnection.HTTP_OK) {
                return null;
            }

            in = conn.getInputStream();
            return IoUtils.readStream(in);
        } finally {
            // On the early returns the stream is still null, and closeQuietly ignores null.
            IoUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void setHeader(HttpURLConnection conn, String field, String value) {
        // Skips any header whose value is null instead of setting it.
        if (conn == null || field == null || value == null) {
            return;
        }
        conn.setRequestProperty(field, value);
    }

}
