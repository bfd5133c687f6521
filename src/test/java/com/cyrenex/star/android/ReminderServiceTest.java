package com.cyrenex.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.sign.GambleDialog;
import com.cyrenex.star.sign.SignDialog;
import com.emoji.pop.blitz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {
    private static final long HOUR = 3600 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final GambleDialog.PreferenceKeys gamble = PreferenceHandler.createProxy(GambleDialog.PreferenceKeys.class,
            new AndroidPreferences(app.getSharedPreferences("gamble_free", Context.MODE_PRIVATE)));
    private final SignDialog.SignPrefs sign = PreferenceHandler.createProxy(SignDialog.SignPrefs.class,
            new AndroidPreferences(app.getSharedPreferences("sign", Context.MODE_PRIVATE)));

    @Before
    @After
    public void resetLauncherState() {
        AndroidLauncher.inForeground = false;
        AndroidLauncher.openedFromGamble = false;
    }

    private void start(Class<? extends Service> service, Intent intent) {
        Robolectric.buildService(service, intent != null ? intent : new Intent(app, service)).create().startCommand(0, 1);
    }

    private Notification shown(String tag) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(tag, 0);
    }

    private String launched() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private long nextAlarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void gambleReminderShowsWhenSpinIsDueAndATapOrDismissalSnoozesAnHour() {
        gamble.setLastGamble(System.currentTimeMillis() - 2 * HOUR);
        start(GambleNotificationService.class, null);
        long dismissed = System.currentTimeMillis();
        start(GambleNotificationService.class, shadowOf(shown("gamble").deleteIntent).getSavedIntent());
        assertNull(shown("gamble"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(gamble.getSnoozeUntil() >= dismissed + HOUR);

        gamble.setSnoozeUntil(0);
        start(GambleNotificationService.class, null);
        Notification n = shown("gamble");
        assertEquals(app.getString(R.string.gamble_notification_title), n.extras.getString(Notification.EXTRA_TITLE));
        long tapped = System.currentTimeMillis();
        start(GambleNotificationService.class, shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(AndroidLauncher.class.getName(), launched());
        assertTrue(AndroidLauncher.openedFromGamble); // the launcher opens the wheel once (LauncherTest)
        assertNull(shown("gamble"));
        assertTrue(gamble.getSnoozeUntil() >= tapped + HOUR);
        // Snoozed: a later check stays quiet and wakes when the hour is over.
        start(GambleNotificationService.class, null);
        assertNull(shown("gamble"));
        assertTrue(nextAlarm() >= tapped + HOUR);
    }

    @Test
    public void gambleReminderStaysQuietInFrontOrBeforeSpinIsDue() {
        gamble.setLastGamble(System.currentTimeMillis() - 2 * HOUR);
        AndroidLauncher.inForeground = true;
        start(GambleNotificationService.class, null);
        assertNull(shown("gamble"));

        AndroidLauncher.inForeground = false;
        long last = System.currentTimeMillis() - HOUR / 2;
        gamble.setLastGamble(last);
        start(GambleNotificationService.class, null);
        assertNull(shown("gamble"));
        assertEquals(last + HOUR, nextAlarm());
    }

    @Test
    public void signReminderShowsWhileTodaysSignIsOpenAndStaysQuietOnceSigned() {
        sign.setLastSign(System.currentTimeMillis() - 24 * HOUR);
        start(SignNotificationService.class, null);
        Notification n = shown("sign");
        assertEquals(app.getString(R.string.sign_notification_title), n.extras.getString(Notification.EXTRA_TITLE));
        long tapped = System.currentTimeMillis();
        start(SignNotificationService.class, shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(AndroidLauncher.class.getName(), launched());
        assertNull(shown("sign"));
        assertTrue(nextAlarm() >= tapped + HOUR && nextAlarm() <= System.currentTimeMillis() + HOUR);

        sign.setLastSign(System.currentTimeMillis());
        start(SignNotificationService.class, null);
        assertNull(shown("sign"));
    }
}
