package com.cyrenex.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.ads.AdIdManager;
import com.cyrenex.star.android.ad.AdManager;
import com.cyrenex.star.android.ad.AdSlot;
import com.cyrenex.star.dialog.MenuHostScreen;
import com.cyrenex.star.model.ShowInterstitialRequest;
import com.cyrenex.star.model.ResumeEvent;
import com.squareup.otto.Subscribe;
import com.emoji.pop.blitz.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The launcher's Android side: remote ad settings, ads, analytics and the native overlay. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final String unit = "ca-app-pub-9/" + System.nanoTime();
    private AndroidLauncher launcher;
    private final List<Object> posted = new ArrayList<Object>();

    @Subscribe
    public void onResume(ResumeEvent e) {
        posted.add(e);
    }

    @Before
    public void setUp() {
        AndroidLauncher.openedFromGamble = false;
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        db.child("referrer_ad_id").setValue(Map.of("banner", unit + "1", "interstitial", unit + "2"));
        db.child("cpc").child(Locale.getDefault().getCountry()).setValue(Map.of(unit.substring(13) + "1", 0.25));
        db.child("config").setValue(Map.of("next_ad_probability", 0.75));
    }

    @After
    public void tearDown() {
        GameProgress.getInstance().setNoAd(false);
    }

    private void start() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        GameApp.instance.eventBus.register(this);
    }

    private void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the settings fetch on AdIdManager's own thread to reach the main looper. */
    private void awaitSettings() throws InterruptedException {
        for (int i = 0; i < 300 && (!(unit + "1").equals(AdIdManager.instance.getBannerAdId())
                || AdIdManager.instance.getConfig().nextAdProbability != 0.75f); i++) {
            Thread.sleep(10);
            run(10);
        }
    }

    private FrameLayout adContainer() {
        return (FrameLayout) launcher.findViewById(R.id.ad_container);
    }

    private static class TouchAfterCreate implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityPostCreated(Activity a, Bundle b) {
            long now = SystemClock.uptimeMillis();
            a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }

    private static boolean adStillLoaded(InterstitialAd ad) throws Exception {
        java.lang.reflect.Field f = InterstitialAd.class.getDeclaredField("loaded");
        f.setAccessible(true);
        return f.getBoolean(ad);
    }

    @Test
    public void remoteSettingsDriveBannerInterstitialRevenueAndAdChance() throws Exception {
        start();
        awaitSettings();
        run(1000);
        assertEquals(View.GONE, adContainer().getVisibility());
        assertEquals(0.75f, GameApp.instance.platform.getAdChance(), 0);
        assertEquals(0.25f, launcher.getSharedPreferences("Cpc", 0).getFloat(unit.substring(13) + "1", 0), 0);

        GameApp.instance.setScreen(new GameScreen(false));
        run(1000);
        assertEquals(View.VISIBLE, adContainer().getVisibility());
        AdView banner = (AdView) adContainer().getChildAt(0);
        assertEquals(unit + "1", banner.getAdUnitId());
        InterstitialAd level = AdManager.adCache.get(AdSlot.AdPlacement.Ins_level.ordinal()).getInterstitialAd();
        assertEquals(unit + "2", level.getAdUnitId());
        assertTrue(launcher.isAdSupported());

        com.b.e.getInstance().events.clear();
        banner.performClick();
        run(100);
        assertEquals("af_purchase", com.b.e.getInstance().events.get(0).getKey());
        assertEquals(0.25f, com.b.e.getInstance().events.get(0).getValue().get("af_revenue"));

        GameApp.instance.eventBus.post(new ShowInterstitialRequest(new ResumeEvent()));
        assertTrue(posted.isEmpty());
        run(100);
        assertEquals(1, posted.size());
        assertFalse(adStillLoaded(level));

        GameApp.instance.setScreen(new MenuHostScreen());
        run(100);
        assertEquals(View.GONE, adContainer().getVisibility());
    }

    @Test
    public void noAdsOwnedShowsNeitherBannerNorInterstitial() throws Exception {
        start();
        run(100); // the store's inventory, queried at start, owns nothing; the no-ads purchase is finished after it
        GameProgress.getInstance().setNoAd(true);
        GameApp.instance.setScreen(new GameScreen(false));
        run(1000);
        assertEquals(View.GONE, adContainer().getVisibility());
        InterstitialAd level = AdManager.adCache.get(AdSlot.AdPlacement.Ins_level.ordinal()).getInterstitialAd();
        GameApp.instance.eventBus.post(new ShowInterstitialRequest(new ResumeEvent()));
        assertEquals(1, posted.size());
        run(100);
        assertTrue(adStillLoaded(level));
    }

    @Test
    public void appOpenInterstitialShowsOnLoadUnlessTouchedFirst() throws Exception {
        start();
        InterstitialAd appOpen = AdManager.adCache.get(AdSlot.AdPlacement.Ins_splash.ordinal()).getInterstitialAd();
        assertFalse(adStillLoaded(appOpen));

        // A second launch, touched right after it is created, before its app-open ad has loaded.
        setUp();
        launcher.getApplication().registerActivityLifecycleCallbacks(new TouchAfterCreate());
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        appOpen = AdManager.adCache.get(AdSlot.AdPlacement.Ins_splash.ordinal()).getInterstitialAd();
        assertNotNull(appOpen);
        assertTrue(adStillLoaded(appOpen));
    }

    @Test
    public void gameEventsOnTheBusAreLoggedWithTheirValues() {
        start();
        com.e.a.b.events.clear();
        GameProgress.getInstance().addGold(7);
        GameProgress.getInstance().commitLevel();
        String logged = "";
        for (String[] e : com.e.a.b.events) logged += e[0] + " " + e[1] + ";";
        assertTrue(logged, logged.contains("gold value=1,gold=7,"));
        assertTrue(logged, logged.contains("level_complete value=1,level=" + GameProgress.getInstance().getLevel()
                + ",score=" + GameProgress.getInstance().getTotalScore() + ","));
    }

    @Test
    public void screenChangesSetTheBackgroundAndTheWheelOverTheMenuShowsTheNativeViews() {
        AndroidLauncher.openedFromGamble = true;
        start();
        run(1000);
        ImageView background = (ImageView) launcher.findViewById(R.id.background);
        assertEquals(R.drawable.background_menu, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertFalse(AndroidLauncher.openedFromGamble);
        assertEquals(View.VISIBLE, adContainer().getVisibility());

        GameApp.instance.setScreen(new MenuHostScreen());
        run(1000);
        assertEquals(View.GONE, adContainer().getVisibility());
    }
}
