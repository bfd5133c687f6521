/*
 * Receives the chooser callback that share sets up on API 22 and later. It posts a ShareEvent with
 * the chosen app's package and class name, and posts nothing if no component came back or the
 * game's bus is not up.
 */
package com.cyrenex.star.android;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cyrenex.star.GameApp;
import com.cyrenex.star.model.ShareEvent;

@TargetApi(22)
public class ShareReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName targetApp = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (targetApp != null && GameApp.instance != null && GameApp.instance.eventBus != null) {
            GameApp.instance.eventBus.post(new ShareEvent(targetApp.getPackageName(), targetApp.getClassName()));
        }
    }
}
