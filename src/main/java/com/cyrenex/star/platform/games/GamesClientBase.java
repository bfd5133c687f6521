package com.cyrenex.star.platform.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play Games sign-in helper: connects the games client while the activity is started and tells
 * its listener when the player is signed in.
 */
public class GamesClientBase implements GoogleApiClient.ConnectionCallbacks {

    public interface GamesCallback {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Request code of the activities the games UI opens. */
    protected static final int RC_GAMES_UI = 9002;
    /** Result of the games UI when the player signed out there. */
    private static final int RESULT_RECONNECT_REQUIRED = 10001;

    private final GoogleApiClient apiClient;
    private GamesCallback listener;
    private boolean debugLogging;

    public GamesClientBase(Activity activity, int requestedClients) {
        apiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this).build();
    }

    public void setListener(GamesCallback listener) {
        this.listener = listener;
    }

    public void setDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public void onStart(Activity activity) {
        apiClient.connect();
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        if (!isSignedIn()) {
            apiClient.connect();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GAMES_UI && resultCode == RESULT_RECONNECT_REQUIRED) {
            apiClient.disconnect();
            if (listener != null) {
                listener.onSignInFailed();
            }
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        if (debugLogging) {
            Log.d("GamesClient", "signed in");
        }
        if (listener != null) {
            listener.onSignInSucceeded();
        }
    }
}
