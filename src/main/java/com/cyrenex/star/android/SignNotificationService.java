package com.cyrenex.star.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.emoji.pop.blitz.R;
import com.cyrenex.star.android.analytics.AnalyticsTracker;
import com.cyrenex.star.sign.SignDialog;
import com.cyrenex.star.prefs.PreferenceHandler;

import java.util.Calendar;

/**
 * Reminds the player of the daily sign-in reward not yet claimed today, while the app is in the
 * background. The twin of GambleNotificationService.
 */
public class SignNotificationService extends Service {
    private long lastCheckTime = 0;
    private long startOfToday = 0;
    private SignDialog.SignPrefs signStore = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshTimes();
        String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
        handleAction(action);
        // A click or dismiss snoozes the reminder for an hour.
        boolean snoozed = !action.isEmpty();
        if (!snoozed && isDue() && !AndroidLauncher.inForeground) {
            showNotification();
        } else {
            hideNotification();
        }
        // Due and not shown (snoozed or app in front): check again in an hour. Otherwise at the start of tomorrow.
        scheduleAlarm(isDue() && (snoozed || AndroidLauncher.inForeground) ? lastCheckTime + 3600 * 1000 : startOfToday + 24 * 3600 * 1000);
        return START_NOT_STICKY;
    }

    private void refreshTimes() {
        if (signStore == null) {
            signStore = PreferenceHandler.createProxy(SignDialog.SignPrefs.class,
                    new AndroidPreferences(getSharedPreferences("sign", MODE_PRIVATE)));
        }
        Calendar day = Calendar.getInstance();
        lastCheckTime = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        startOfToday = day.getTimeInMillis();
    }

    /** True while today's reward is unclaimed: the last sign is before local midnight. */
    private boolean isDue() {
        return signStore.getLastSign() < startOfToday;
    }

    private void handleAction(String action) {
        switch (action) {
            case "launch":
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                logEvent("sign_notification_click");
                break;
            case "cancel":
                logEvent("sign_notification_cancel");
                break;
        }
    }

    private void scheduleAlarm(long time) {
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
                new Intent(this, getClass()), PendingIntent.FLAG_CANCEL_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, time, pendingIntent);
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.sign_notification_title));
        builder.setContentText(getString(R.string.sign_notification_content));
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        Intent clickIntent = new Intent(this, getClass());
        clickIntent.setAction("launch");
        builder.setContentIntent(PendingIntent.getService(this, 0,
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent cancelIntent = new Intent(this, getClass());
        cancelIntent.setAction("cancel");
        builder.setDeleteIntent(PendingIntent.getService(this, 0,
                cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        return builder.build();
    }

    private void showNotification() {
        logEvent("sign_notification_show");
        NotificationManagerCompat.from(this).notify("sign", 0, buildNotification());
    }

    private void hideNotification() {
        NotificationManagerCompat.from(this).cancel("sign", 0);
    }

    private void logEvent(String name) {
        Bundle bundle = new Bundle();
        bundle.putLong("last_sign", signStore.getLastSign());
        bundle.putLong("now", lastCheckTime);
        new AnalyticsTracker(this).logEventWithParams(name, 1, bundle);
    }
}
