/*
 * Decides on each start whether to show a free-spin reminder notification and when to run again. A
 * free spin is due one hour after the last gamble stored in gamble_free. The notification shows
 * only when the spin is due, the game activity is not in the foreground and any snooze has passed.
 * Clicking or dismissing it restarts the service with launch or cancel, which snoozes for an hour.
 * Every run ends by setting one alarm that starts the service again.
 */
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
import com.cyrenex.star.sign.GambleDialog;
import com.cyrenex.star.prefs.PreferenceHandler;

public class GambleNotificationService extends Service {
    /**
     * Both are recomputed at the start of each start command, and lastCheckTime is the "now" every
     * later step uses.
     */
    private long lastCheckTime = 0;
    private long nextSpinTime = 0;
    private GambleDialog.PreferenceKeys gambleStore = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshTimes();
        // Alarm starts carry no action and pass through the switch unchanged.
        String action = intent != null && intent.getAction() != null ? intent.getAction() : "";
        handleAction(action);
        refreshNotification();
        scheduleAlarm();
        // Not sticky, because the alarm is what brings the service back.
        return START_NOT_STICKY;
    }

    private void refreshTimes() {
        if (gambleStore == null) {
            gambleStore = PreferenceHandler.createProxy(GambleDialog.PreferenceKeys.class,
                    new AndroidPreferences(getSharedPreferences("gamble_free", MODE_PRIVATE)));
        }

        lastCheckTime = System.currentTimeMillis();
        // One hour after the last gamble. Example: a last gamble at 10:00 gives nextSpinTime
        // 11:00.
        nextSpinTime = 3600*1000 + gambleStore.getLastGamble();
    }

    private void handleAction(String action) {
        switch (action) {
            case "launch": {
                AndroidLauncher.openedFromGamble = true;
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                // The snooze only moves forward, to the later of its current value and one hour
                // from now.
                gambleStore.setSnoozeUntil(Math.max(gambleStore.getSnoozeUntil(), lastCheckTime + 3600*1000));
                logEvent("gamble_notification_click");
            }
            break;
            case "cancel": {
                gambleStore.setSnoozeUntil(Math.max(gambleStore.getSnoozeUntil(), lastCheckTime + 3600*1000));
                logEvent("gamble_notification_cancel");
            }
            break;
        }
    }

    private void refreshNotification() {
        // Shows only if all three hold. Any start that fails one of them cancels a notification
        // already shown.
        if (lastCheckTime >= nextSpinTime && !AndroidLauncher.inForeground && lastCheckTime >= gambleStore.getSnoozeUntil()) {
            showNotification();
        } else {
            hideNotification();
        }
    }

    private void scheduleAlarm() {
        long scheduleTime;
        // If the spin is due or the app is open, the next check is an hour from now, or the snooze
        // end if later. Otherwise it is when the spin becomes due, unless the snooze ends later.
        // Example: now 10:30, spin due 11:00, snooze already past gives an alarm at 11:00.
        if (AndroidLauncher.inForeground || lastCheckTime >= nextSpinTime) {
            scheduleTime = Math.max(gambleStore.getSnoozeUntil(), lastCheckTime + 3600*1000);
        } else {
            scheduleTime = Math.max(gambleStore.getSnoozeUntil(), nextSpinTime);
        }
        // Request code 0 with FLAG_CANCEL_CURRENT replaces the earlier alarm intent, so only the
        // newest alarm starts the service. RTC does not wake a sleeping device, so the alarm runs
        // once it wakes.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0,
                new Intent(this, getClass()), PendingIntent.FLAG_CANCEL_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, scheduleTime, pendingIntent);
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.gamble_notification_title));
        builder.setContentText(getString(R.string.gamble_notification_content));
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        Intent clickIntent = new Intent(this, getClass());
        clickIntent.setAction("launch");
        // The click and delete intents differ in action, so they stay distinct pending intents
        // even though both use request code 0.
        builder.setContentIntent(PendingIntent.getService(this, 0,
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent cancelIntent = new Intent(this, getClass());
        cancelIntent.setAction("cancel");
        builder.setDeleteIntent(PendingIntent.getService(this, 0,
                cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        return builder.build();
    }

    private void showNotification() {
        logEvent("gamble_notification_show");
        // hideNotification cancels by the same tag and id.
        NotificationManagerCompat.from(this).notify("gamble", 0, buildNotification());
    }


    private void hideNotification() {
        logEvent("gamble_notification_hide");
        NotificationManagerCompat.from(this).cancel("gamble", 0);
    }

    /**
     * Every event carries the due time, the snooze end and now, all in epoch milliseconds.
     */
    private void logEvent(String name) {
        Bundle bundle = new Bundle();
        bundle.putLong("next_spin", nextSpinTime);
        bundle.putLong("delay_to", gambleStore.getSnoozeUntil());
        bundle.putLong("now", lastCheckTime);
        new AnalyticsTracker(this).logEventWithParams(name, 1, bundle);
    }
}
