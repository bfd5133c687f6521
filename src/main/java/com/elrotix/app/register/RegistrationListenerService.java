/*
 * Reacts to a push token refresh by reading the current token from FirebaseInstanceId and
 * forwarding it, under the token-refresh action, to RegistrationIntentService for storing and
 * upload.
 */
package com.elrotix.app.register;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives FCM token refreshes and hands the new token to {@link RegistrationIntentService}.
 */
public class RegistrationListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("RegistrationService", "Refreshed token received");
        startTokenService(refreshedToken);
    }

    private void startTokenService(String token) {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // The action and extra key must match the strings RegistrationIntentService checks in
        // onHandleIntent, or the token is ignored there.
        intent.setAction("regist_action_token_refresh");
        intent.putExtra("extra_token", token);
        startService(intent);
    }
}
