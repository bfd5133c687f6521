/*
 * Sets up each app process on start. It keeps itself for App.getInstance, starts DataCollector and
 * e's shared instance, and sets up a helper that uses the launcher icon and AndroidLauncher as
 * both main and splash activity. Firebase and the ad config fetch run only in the main process.
 * That process is found by matching this pid to a running process whose name equals the package
 * name.
 */
package com.cyrenex.star.android;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.b.e;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.emoji.pop.blitz.R;
import com.google.firebase.FirebaseApp;
import com.cyrenex.star.ads.AdIdManager;
import com.cyrenex.star.storage.TextStorage;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.elrotix.app.ElroTix;
import com.elrotix.app.processmsg.AppSettings;

import java.util.List;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static App instance;
    private TextStorage referrerStore;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initDataCollect();
        if (isMainProcess()) {
            initFirebase();
        }
        initAnalytics();
        initElroTix();
    }

    private void initElroTix() {
        ElroTix.init(this);
        // Both the main and the splash activity are set to AndroidLauncher.
        AppSettings.getInstance(this)
                .setIconRes(R.drawable.ic_launcher)
                .setMainActivity("com.cyrenex.star.android.AndroidLauncher")
                .setSplashActivity("com.cyrenex.star.android.AndroidLauncher");
    }

    public static App getInstance() {
        return instance;
    }

    public TextStorage getReferrerStore() {
        // Created lazily and cached. It uses the same "referer" preferences file that
        // ReferrerReceiver writes the install referrer to.
        if (referrerStore == null) {
            referrerStore = PreferenceHandler.createProxy(TextStorage.class, new AndroidPreferences(getSharedPreferences("referer", Context.MODE_PRIVATE)));
        }

        return referrerStore;
    }

    private void initDataCollect() {
        com.bralerix.datacollect.agent.DataCollector.start(this);
        com.bralerix.datacollect.agent.DataCollector.setDebugMode(false);
    }

    private void initFirebase() {
        FirebaseApp.initializeApp(this);
        // The ad config fetch starts once FirebaseApp is initialized.
        AdIdManager.instance.fetchAsync();
    }

    private void initAnalytics() {
        e.getInstance().start(this, "YOUR_DEV_KEY");
    }

    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        // Only a process named exactly as the package counts as main, so extra processes of the
        // app skip Firebase.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
