/*
 * Receives a refreshed push token on the IntentService worker thread, stores it in the ElroTix
 * preferences and sends it to a token endpoint with the device id and install channel. The outcome
 * is kept in the sentTokenToServer flag. It is set to false when there is no connected network,
 * the request yields no response, or saving throws, and to true once the server returns any
 * response. The HTTP call runs in an AsyncTask started from the worker thread.
 */
package com.elrotix.app.register;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bralerix.datacollect.agent.DataCollector;
import com.elrotix.app.device.DeviceInfo;
import com.elrotix.app.http.HttpUtils;

import java.io.IOException;

/**
 * Stores a refreshed push token and registers it with the server.
 */
public class RegistrationIntentService extends IntentService {
	SharedPreferences prefs;

    public RegistrationIntentService() {
        super("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Opened in onCreate so prefs exists before onHandleIntent runs.
        prefs = getSharedPreferences("ElroTix", MODE_PRIVATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i("RegistrationService", "onHandleIntent");
        if (intent != null) {
            final String action = intent.getAction();
            final String token = intent.getStringExtra("extra_token");
            // Only the token-refresh action is handled; other intents are ignored.
            if ("regist_action_token_refresh".equals(action)) {

                saveToken(token);
            }
        }
    }

    /*
   * save token,register to our server
   */
    private void saveToken(String token) {
        // A null token changes nothing, not even the sent flag.
        if (token == null)
            return;
        try {

            Log.i("RegistrationService", "GCM Registration Token received");
            // The token is stored before sending, so it is kept even when the send fails.
            prefs.edit().putString("gmid", token).apply();

            sendTokenToServer(token);

        } catch (Exception e) {
            Log.d("RegistrationService", "Failed to complete token refresh", e);
            setSentTokenFlag(false);
        }
    }

    private void setSentTokenFlag(boolean isSent) {
        prefs.edit().putBoolean("sentTokenToServer", isSent).apply();
    }

    private void sendTokenToServer(String token) {
        String channel = DataCollector.getChannel(getBaseContext());
        // An empty channel falls back to "GP".
        channel = TextUtils.isEmpty(channel) ? "GP" : channel;
        // The token goes in the query unencoded, so characters reserved in URLs would change the
        // request.
        // The server's address comes from the setting elrotix.token.server (tests point it at loopback).
        String urlString = String.format("%s/v1/utils/theme-fcm-token?sign=%s&token=%s&channel=%s", System.getProperty("elrotix.token.server", "https://api.keyboard-service.example"), DeviceInfo.getDuid(this), token,channel);

        Log.i("RegistrationService","sending token registration");
        Log.i("sendRegistration","sending token registration");
        // Without a connected active network no request is made and the flag is cleared, so the
        // token stays marked as unsent.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // onHandleIntent returns without waiting for this request to finish.
            new SendTokenTask().execute(urlString);
        } else {
            setSentTokenFlag(false);
        }

    }

    private class SendTokenTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return requestToken(urls);

        }

        @Override
        protected void onPostExecute(String result) {
            onResult(result);
        }

        /**
         * An IOException is printed and becomes a null result, which onResult treats as failure.
         */
        protected String requestToken(String... urls) {

            String response = null;
            try {
                response = HttpUtils.fetch(urls[0], getBaseContext());
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        /**
         * Any non-null response, whatever its content, counts as a successful registration.
         */
        protected void onResult(String result) {
            if (result == null) {
                setSentTokenFlag(false);
            } else {
                Log.d("RegistrationService", result);
                prefs.edit().putBoolean("sentTokenToServer", true).apply();
            }

        }
    }

}
