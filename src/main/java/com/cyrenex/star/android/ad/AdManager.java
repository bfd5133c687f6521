/*
 * Drives the app's banner, interstitial and Unity video ads from event-bus messages. Screen
 * changes show or hide a bottom banner and report whether the "video" placement is ready. Load,
 * show, back-to-menu and retry requests reach the interstitial code, which keeps one AdSlot per
 * placement ordinal in the static adCache. A shown interstitial is cleared from its slot when it
 * closes, so the next LoadInterstitialRequest builds a fresh one. View work is posted to the
 * activity's UI thread, and activity, container and context are fixed by the first initContext
 * call of each instance.
 */
package com.cyrenex.star.android.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.b.e;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.squareup.otto.Subscribe;
import com.emoji.pop.blitz.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.ads.AdIdManager;
import com.cyrenex.star.dialog.ResultDialog;
import com.cyrenex.star.model.Event;
import com.cyrenex.star.model.ShowInterstitialRequest;
import com.cyrenex.star.model.VideoReadyEvent;
import com.cyrenex.star.model.ScreenChange;
import com.cyrenex.star.model.LoadInterstitialRequest;
import com.cyrenex.star.model.ScreenTouchedEvent;
import com.cyrenex.star.model.ShowShopEvent;
import com.cyrenex.star.model.stats.NextLevelEvent;
import com.cyrenex.star.model.stats.BackToMenuEvent;
import com.cyrenex.star.model.stats.RetryLevelEvent;
import com.cyrenex.star.model.stats.RetryClickedEvent;
import com.cyrenex.star.model.stats.NextLevelClickedEvent;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.storage.Storage;
import com.unity3d.ads.UnityAds;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private FrameLayout bannerContainer = null;
    private AdView bannerView = null;
    private Activity activity;
    private Context context;
    private static AdManager instance;
    /**
     * Guards the Unity readiness check together with the show that follows it, so another
     * showUnityVideo call cannot run between them.
     */
    private final Object lock = new Object();
    /**
     * Keyed by AdSlot.AdPlacement ordinal (0 splash, 1 level); each new AdManager replaces it with
     * an empty array, dropping slots held by the earlier instance.
     */
    public static SparseArray<AdSlot> adCache;
    /**
     * Within an instance it is only ever cleared, by the first ScreenTouchedEvent; while true, an
     * interstitial whose unit id equals the app-open id is shown as soon as it loads.
     */
    private boolean autoShowOnLoad = true;

    public AdManager(Activity activity, FrameLayout adView) {
        initContext(activity, adView);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        UnityAds.initialize(activity, GameProgress.getInstance().isMorning() ? context.getString(R.string.unity_game_id) : context.getString(R.string.interstitial_id), new UnityAdsListenerAdapter() {

            @Override
            public void onUnityAdsReady(String s) {
                super.onUnityAdsReady(s);
                // Only the "video" placement is announced on the bus; readiness of any other
                // placement is ignored.
                if (s.equals("video")) {
                    GameApp.instance.eventBus.post(new VideoReadyEvent(true));
                    com.e.a.b.logEvent(context, "popEomji", "UnityAds-Ready" + s);
                }

            }


            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                super.onUnityAdsFinish(s, finishState);
                // COMPLETED and ERROR finishes both store the current time as the last video time
                // in the "count_down" preferences; only SKIPPED does not.
                if (finishState != UnityAds.FinishState.SKIPPED)
                    PreferenceHandler.createProxy(Storage.class,
                            new AndroidPreferences(context.getSharedPreferences("count_down",
                                    Context.MODE_PRIVATE)))
                            .setLastVideoTime(System.currentTimeMillis());
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String errorMsg) {
                super.onUnityAdsError(unityAdsError, errorMsg);
            }

        });
        adCache = new SparseArray<AdSlot>();
    }

    /**
     * Lazy singleton without synchronization; a new activity (the launcher made again in the same
     * process) gets a new instance for its own banner container.
     */
    public static AdManager getInstance(Activity activity, FrameLayout container) {
        if (instance == null || instance.activity != activity) {
            instance = new AdManager(activity, container);
        }
        return instance;
    }

    /**
     * Each field is set only while it is still null, so a later call cannot replace the activity,
     * container or context; context is the application context rather than the activity.
     */
    public void initContext(Activity activity, FrameLayout adContainer) {
        if (this.activity == null && activity != null) {
            this.activity = activity;
        }
        if (bannerContainer == null && adContainer != null) {
            bannerContainer = adContainer;
        }

        if (context == null && activity != null) {
            context = activity.getApplicationContext();
        }
    }

    public boolean isUnityInitialized() {
        return UnityAds.isInitialized();
    }

    /**
     * A false result also posts a LoadInterstitialRequest, which loadAd handles by requesting the level
     * interstitial.
     */
    public boolean isInterstitialLoaded() {
        AdSlot slot = adCache.get(AdSlot.AdPlacement.Ins_level.ordinal());
        if (slot != null && slot.getInterstitialAd() != null && slot.isLoaded()) {
            return true;
        }
        // not ready yet: request a new load
        GameApp.instance.eventBus.post(new LoadInterstitialRequest());
        return false;
    }


    private String getBannerUnitId() {
        return AdIdManager.instance.getBannerAdId();
    }

    private void hideBanner() {
        // Only the container is hidden; the banner view stays attached and is reused by the next
        // showBanner.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerContainer.setVisibility(View.GONE);
                Log.e("hideBanner", "hide banner");
            }
        });
    }

    public boolean isUnityReady(String placement) {
        synchronized (lock) {
            return UnityAds.isReady(placement);
        }
    }

    public boolean showUnityVideo(String placement) {
        // isUnityReady takes the same monitor again, which Java allows; when the placement is not
        // ready nothing is shown and false is returned.
        synchronized (lock) {
            if (isUnityReady(placement)) {
                UnityAds.show(activity, placement);
                return true;
            }
            return false;
        }
    }

    public void trackAdRevenue(String adUnitId) {
        // Splits on any of ':', '_', '/' or '|'; for example "a:b/c" gives [a, b, c] and the key
        // "c", while an id with none of these characters is used whole as the key.
        String[] splitAdUnit = adUnitId.split("[:_/|]");
        // the CPC is stored under the last segment of the ad unit id
        String cpcKey = splitAdUnit[splitAdUnit.length - 1];
        SharedPreferences cpcPrefs = activity.getSharedPreferences("Cpc", Context.MODE_PRIVATE);
        Map<String, Object> afValues = new HashMap<String, Object>();
        // A key missing from the "Cpc" preferences gives revenue 0, and the event is still sent.
        float cpc = cpcPrefs.getFloat(cpcKey, 0);
        afValues.put("af_revenue", cpc);
        afValues.put("af_content_type", "ad");
        afValues.put("af_content_id", adUnitId);
        e.getInstance().trackEvent(activity, "af_purchase", afValues);
    }
    private void showBanner() {
        // Players with the no-ad flag never get the container made visible or a banner built.
        if (GameProgress.getInstance().isNoAd()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerContainer.setVisibility(View.VISIBLE);

                // The banner view is built once and reused; a failed load is taken out of the
                // container and destroyed, so the next showBanner builds a new one.
                if (bannerView == null) {
                    bannerView = new AdView(activity);
                    bannerView.setAdUnitId(getBannerUnitId());
                    bannerView.setAdSize(AdSize.BANNER);

                    bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdOpened() {
                            // Revenue is recorded when the banner is opened, using the CPC stored
                            // for its unit id.
                            trackAdRevenue(bannerView.getAdUnitId());
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            bannerContainer.removeView(bannerView);
                            bannerView.destroy();
                            bannerView = null;
                        }
                    });

                    // Sized to the banner's exact pixel width and height and pinned to the bottom
                    // centre of the container.
                    bannerContainer.addView(bannerView, new FrameLayout.LayoutParams(bannerView.getAdSize().getWidthInPixels(activity), bannerView.getAdSize().getHeightInPixels(activity), Gravity.BOTTOM | Gravity.CENTER));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerView.loadAd(adRequest);
                }
            }
        });
    }


    @Subscribe
    public void onScreenChange(ScreenChange screenChange) {
        // The game screen shows the banner and reports whether the Unity "video" placement is
        // ready; any other screen hides the banner.
        if (screenChange.getInGame() == 1) {
            showBanner();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (UnityAds.isReady("video")) {
                        GameApp.instance.eventBus.post(new VideoReadyEvent(true));
                    } else {
                        GameApp.instance.eventBus.post(new VideoReadyEvent(false));
                    }

                }
            });
        } else {
            hideBanner();
        }
    }

    @Subscribe
    public void loadAd(LoadInterstitialRequest request) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always targets the level placement with the current interstitial id; the splash
                // placement is never loaded through this handler.
                loadInterstitial(AdSlot.AdPlacement.Ins_level.ordinal(), AdIdManager.instance.getInterstitialAdId());
            }
        });
    }

    @Subscribe
    public void onShowInterstitial(ShowInterstitialRequest request) {
        // request.afterAd is posted after the ad closes, or at once for no-ad players; if the slot
        // is missing or not loaded it is not posted at all.
        showInterstitial(AdSlot.AdPlacement.Ins_level.ordinal(), request.afterAd);
    }

    @Subscribe
    public void prepareBackToMenu(BackToMenuEvent event) {
        // Skipped when the reward was taken; no follow-up event is passed, so nothing is posted
        // after the ad closes.
        if (!ResultDialog.rewardTaken) {
            showInterstitial(AdSlot.AdPlacement.Ins_level.ordinal(), null);
        }

    }


    @Subscribe
    public void prepareNextLevel(NextLevelClickedEvent event) {

        // Forwards straight to NextLevelEvent with no ad and no gold charge.
        GameApp.instance.eventBus.post(new NextLevelEvent());
    }

    @Subscribe
    public void prepareRetryLevel(RetryClickedEvent event) {
        // No-ad players retry for free.
        if (GameProgress.getInstance().isNoAd()) {
            GameApp.instance.eventBus.post(new RetryLevelEvent());
            return;
        }
        // Cost grows by 3 gold per earlier retry: a retry count of 0 costs 10, and a count of 4
        // costs 10 + 4 * 3 = 22.
        int chargeNum = 10 + GameProgress.getInstance().getRetryCount() * 3;
        int gold = GameProgress.getInstance().getGold();

        // Equal gold is enough: 22 gold pays a 22 charge and leaves 0.
        if (gold >= chargeNum) {
            GameProgress.getInstance().addGold(-chargeNum);
            GameApp.instance.eventBus.post(new RetryLevelEvent());
        } else {
            // Too little gold opens the shop and charges nothing.
            GameApp.instance.eventBus.post(new ShowShopEvent());
        }


    }

    public void loadInterstitial(int adPlacement, final String adUnitId) {

        AdSlot adSlot = adCache.get(adPlacement);
        if (adSlot == null) {
            adSlot = createAdSlot(adPlacement, adUnitId);
        }
        if (adSlot == null) return;

        // A new ad is built only when the slot holds no ad and is not flagged loaded; otherwise
        // only the loaded flag is logged.
        if (!adSlot.isLoaded() && adSlot.getInterstitialAd() == null) {
            // The slot goes into adCache before loading; the ad object is attached to it only in
            // onAdLoaded.
            adCache.put(adPlacement, adSlot);
            final AdSlot finalAdSlot = adSlot;
            final InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdUnitId(adUnitId);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    finalAdSlot.setInterstitialAd(ad)
                            .setLoaded(true);
                    Log.e("loadInterstitialAd", "onAdLoaded()");
                    // Auto-show needs both the app-open unit id and no screen touch yet; any other
                    // interstitial just waits in its slot for showInterstitial.
                    if (adUnitId.equalsIgnoreCase(AdIdManager.instance.getAppOpenAdId()) && autoShowOnLoad) {
                        ad.show();

                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Failure resets the slot so the next load request starts over.
                    finalAdSlot.setInterstitialAd(null);
                    finalAdSlot.setLoaded(false);
                    Log.e("loadInterstitialAd", "onAdFailedToLoad()");

                }

            });

            ad.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("loadInterstitialAd", adSlot.isLoaded() + "");
        }
    }

    /**
     * Builds an empty, not-loaded slot tagged with placement and unit id; it is not cached here,
     * the caller decides whether to store it.
     */
    private AdSlot createAdSlot(int adPlacement, String adUnitId) {
        AdSlot adSlot = new AdSlot();
        adSlot.setAdType(adPlacement)
                .setInterstitialAd(null).setAdUnitId(adUnitId);

        return adSlot;
    }

    public void showInterstitial(int adPlacement, final Event event) {
        Log.e("showInterstitialAd", "" + adPlacement);
        Log.e("showInterstitialAd", GameProgress.getInstance().isNoAd() + "");
        // No-ad players skip the ad, and the follow-up event, if any, is posted at once.
        if (GameProgress.getInstance().isNoAd()) {
            Log.e("showInterstitialAd", "noAd");
            if (event != null) {
                GameApp.instance.eventBus.post(event);

            }
            return;
        }

        final AdSlot slot = adCache.get(adPlacement);

        Log.e("showInterstitialAd", slot == null ? "true" : "false");
        if (slot == null) {
            Log.e("showInterstitialAd", "ad ==null");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unloaded slot makes this a no-op, so the follow-up event is not posted.
                if (slot.getInterstitialAd() != null && slot.isLoaded()) {
                    Log.e("showInterstitialAd", "show");
                    final InterstitialAd ad = slot.getInterstitialAd();
                    // Replaces the load listener: closing posts the follow-up event and empties
                    // the slot so it can load again, and leaving the app records revenue for this
                    // unit id.
                    ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            if (event != null)
                                GameApp.instance.eventBus.post(event);
                            slot.setInterstitialAd(null)
                                    .setLoaded(false);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            trackAdRevenue(ad.getAdUnitId());
                        }
                    });

                    ad.show();

                }
            }
        });
    }




    @Subscribe
    public void onScreenTouched(ScreenTouchedEvent event) {
        Log.e("event", "onScreenTouched");
        if (event != null)
            autoShowOnLoad = false;
    }


}
