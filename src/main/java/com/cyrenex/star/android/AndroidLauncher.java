/*
 * Hosts the libGDX game inside an Android activity and connects it to the platform. onCreate
 * builds the GameApp and registers this activity and the ad, games and analytics helpers on the
 * game's event bus. It inserts the GL view as child 0 of the root layout, and the remaining
 * children act as overlays. The screen-change and visibility handlers hand their work to the UI
 * thread and block the posting thread for up to one second. Lifecycle callbacks keep the static
 * inForeground and current fields that GambleNotificationService reads, while resumed and
 * adPending gate rewarded video.
 */
package com.cyrenex.star.android;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.RatioResolutionStrategy;
import com.squareup.otto.Subscribe;
import com.e.a.b;
import com.emoji.pop.blitz.R;
import com.cyrenex.star.PlatformService;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.android.ad.AdManager;
import com.cyrenex.star.android.analytics.AnalyticsTracker;
import com.cyrenex.star.android.analytics.DeviceInfoReporter;
import com.cyrenex.star.model.RateGameRequest;
import com.cyrenex.star.model.ShareEvent;
import com.cyrenex.star.model.ScreenChange;
import com.cyrenex.star.model.ScreenTouchedEvent;
import com.cyrenex.star.model.VisibilityEvent;
import com.cyrenex.star.platform.GamesManager;
import com.cyrenex.star.ads.AdIdManager;
import com.elrotix.app.ElroTix;

import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Main activity. It hosts the game view and answers game bus events. The PlatformService methods
 * here drive rewarded video, purchases and sharing.
 */
public class AndroidLauncher extends AndroidApplication implements PlatformService {
    /**
     * Read by GambleNotificationService to decide whether to show its notification and when to
     * check again. It is true between onResume and onPause of the current instance.
     */
    public static boolean inForeground = false;
    /**
     * The most recently resumed instance. onPause and onDestroy clear the static flags only when
     * they run on this same instance, so an older activity torn down after a newer one resumed
     * leaves them alone.
     */
    public static AndroidLauncher current = null;

    public com.cyrenex.star.android.ad.AdManager adHelper;
    private GLSurfaceView20 gdxView;
    private RelativeLayout rootLayout;
    private FrameLayout adContainer;
    /**
     * True between onResume and onPause. Video is offered and shown only while this holds.
     */
    private boolean resumed;
    private GamesManager gamesManager;
    private GameApp game;
    private AnalyticsTracker analytics;
    private com.cyrenex.star.platform.BillingManager billingManager;
    /**
     * Set once a ScreenTouchedEvent has been posted, so each activity instance posts it at most
     * once.
     */
    private boolean touchSent;
    /**
     * Set when a video show is requested. It is cleared when showUnityVideo returns false or on
     * the next onResume, so a second request cannot start while one is in flight.
     */
    private boolean adPending;
    /**
     * Set by GambleNotificationService just before it launches the app.
     */
    public static boolean openedFromGamble = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        com.kika.pluto.c.a.start(this);
        com.kika.pluto.c.a.setDebugMode(false);

        // The layout is inflated separately so the game view can be inserted into it before it
        // replaces the content view at the end of onCreate.
        FrameLayout view = (FrameLayout) getLayoutInflater().inflate(R.layout.main, null, false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        adContainer = (FrameLayout) view.findViewById(R.id.ad_container);

        game = new GameApp(this);
        // The static flag is handed to this game and then reset, so only this launch sees it.
        game.openedFromGamble = openedFromGamble;
        openedFromGamble = false;
        // Registering lets the bus deliver events to the @Subscribe methods below.
        game.eventBus.register(this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.a = 8;
        config.r = 8;
        config.g = 8;
        config.b = 8;
        config.stencil = 0;
        config.depth = 8;
        // Keeps the 480x800 aspect ratio that scene code such as SignDialog lays out in.
        config.resolutionStrategy = new RatioResolutionStrategy(480, 800);
        gdxView = (GLSurfaceView20) initializeForView(game, config);
        gdxView.setId(R.id.gdx_view);
        // With a transparent surface ordered on top, areas where the game draws nothing let the
        // background ImageView in the layout show through.
        gdxView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        gdxView.setZOrderOnTop(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Index 0 makes the game view the first child, which setChildrenVisible relies on to skip
        // it.
        rootLayout.addView(gdxView, 0, params);

        // The ad manager joins the bus and starts loading an interstitial with the app-open id
        // right away.
        adHelper = AdManager.getInstance(this, adContainer);
        game.eventBus.register(adHelper);
        adHelper.loadInterstitial(0, AdIdManager.instance.getAppOpenAdId());

        gamesManager = new GamesManager(this, 1);
        game.eventBus.register(gamesManager);
        gamesManager.setDebugLogging(false);
        b.setDebugMode(false);

        analytics = new AnalyticsTracker(this);
        game.eventBus.register(analytics);
        analytics.setGamesClient(gamesManager);

        // The billing manager gets the games manager; onActivityResult passes every result to
        // both.
        billingManager = new com.cyrenex.star.platform.BillingManager(this, gamesManager);

        AdIdManager.instance.fetchAsync();

        // Replaces the content set at the start with the layout that now holds the game view.
        setContentView(view, createLayoutParams());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ElroTix.onNewIntent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.onResume(this);

        resumed = true;
        adPending = false;

        inForeground = true;
        current = this;
        GameApp instance = GameApp.instance;
        // Any resume after the game exists clears its firstLaunch flag.
        if (instance != null)
            instance.firstLaunch = false;
        // inForeground is already true at this point, so GambleNotificationService hides its
        // notification and schedules its next check at least an hour out.
        startService(new Intent(this, SignNotificationService.class));
        startService(new Intent(this, GambleNotificationService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        b.onPause(this);

        resumed = false;

        if (current == this) {
            inForeground = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current == this) {
            inForeground = false;
            current = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        gamesManager.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gamesManager.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing and the games manager each see every result, and the super call comes last.
        billingManager.onActivityResult(requestCode, resultCode, data);
        gamesManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void rateGame(RateGameRequest request) {
        // Opens the store listing for this package and also copies device debug info to the
        // clipboard.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        DeviceInfoReporter.copyDebugInfoToClipboard(this);
    }

    @Subscribe
    public void sceneEvent(final ScreenChange event) {
        // The posting thread waits until the UI thread has applied the change, for up to 1000 ms.
        // On timeout or interrupt it continues anyway, so the change can land after the game has
        // moved on.
        final CountDownLatch latch = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView background = (ImageView) findViewById(R.id.background);
                // Other values leave the background image as it was, but the overlays are still
                // hidden.
                switch (event.getBackground()) {
                    case 0:
                        background.setImageResource(R.drawable.background);
                        break;
                    case 1:
                        background.setImageResource(R.drawable.background_loading);
                        break;
                    case 2:
                        background.setImageResource(R.drawable.background_menu);
                        break;
                }
                setChildrenVisible(false);
                latch.countDown();
            }
        });
        try {
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
    }

    @Subscribe
    public void onMaskChange(final VisibilityEvent event) {
        // Uses the same blocking hand-off as sceneEvent to show or hide the overlay children.
        final CountDownLatch latch = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setChildrenVisible(event.visible);
                latch.countDown();
            }
        });
        try {
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
    }

    // child 0 is the game view and is left untouched
    private void setChildrenVisible(boolean visible) {
        // Walks from the last child down to index 1, so with only the game view present the loop
        // does nothing. GONE rather than INVISIBLE means hidden overlays also take no layout
        // space.
        for (int i = rootLayout.getChildCount() - 1; i > 0; i--)
            rootLayout.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isAdSupported() {
        // True if either ad source is usable: an interstitial is loaded, or video ads are
        // initialized.
        return adHelper.isInterstitialLoaded() || adHelper.isUnityInitialized();
    }

    @Override
    public boolean isVideoReady(String placement) {
        // Ready only while resumed, with no show in flight, and when the ad manager reports the
        // placement ready.
        return resumed && !adPending && adHelper.isUnityReady(placement);
    }

    @Override
    public void showVideo(final String placement) {
        // adPending is set on the calling thread before posting, so a second call made before the
        // UI thread runs is dropped.
        if (resumed && !adPending) {
            adPending = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!adHelper.showUnityVideo(placement)) {
                        adPending = false;
                    }
                }
            });
        }
    }

    @Override
    public void purchase(final String sku) {
        // The billing flow runs on the UI thread, whatever thread the game calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                billingManager.purchase(sku);
            }
        });
    }

    @Override
    public float getAdChance() {
        // The probability comes from the ad config that AdIdManager fetches.
        return AdIdManager.instance.getConfig().nextAdProbability;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is swapped for an empty one before it reaches the framework.
        super.startActivityForResult(intent==null?new Intent():intent, requestCode);
    }

    @Override
    public void share(String network) {
        // The network name is encoded into in_app=..., and that whole pair is encoded again as the
        // referrer value. Example: network "a b" gives in_app=a+b, which becomes in_app%3Da%2Bb.
        String url = "https://play.google.com/store/apps/details?id=com.emoji.pop.blitz&referrer="+URLEncoder.encode("in_app="+URLEncoder.encode(network));
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");

        String title = "Share PopEmoji";
        // From API 22 the chooser reports the chosen app to ShareReceiver, which posts the
        // ShareEvent. Older versions get no report, so a ShareEvent with null target is posted at
        // once.
        startActivity(Build.VERSION.SDK_INT >= 22 ? Intent.createChooser(intent, title,
                PendingIntent.getBroadcast(this, 0, new Intent(this, ShareReceiver.class), 0).getIntentSender()) :
                Intent.createChooser(intent, title));
        if (Build.VERSION.SDK_INT < 22)
            GameApp.instance.eventBus.post(new ShareEvent(null, null));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views receive the touch first. The value returned here comes from onTouchEvent, not from
        // that dispatch.
        super.dispatchTouchEvent(ev);
        // The first touch sends a ScreenTouchedEvent once per activity instance, and only once the event
        // bus exists.
        if (!touchSent) {
            GameApp inst = GameApp.instance;
            if (inst != null && inst.eventBus != null) {
                touchSent = true;
                inst.eventBus.post(new ScreenTouchedEvent());
            }
        }
        return onTouchEvent(ev);
    }
}
