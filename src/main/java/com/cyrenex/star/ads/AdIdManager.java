/*
 * Keeps the banner and interstitial ad unit IDs, a per-country CPC table and an ad config,
 * refreshed from Firebase Realtime Database. fetchAsync runs fetchAll on a single background
 * thread, which starts three fetchers in parallel and blocks until each has counted down a shared
 * latch. Each fetcher takes the root reference through acquireRootRef and gives it back with
 * release. pendingRefs counts the fetchers still waiting, so the database goes online for the
 * first one and offline five seconds after the last. Fetched IDs are written to a preferences
 * cache that the constructor reads back on the next start.
 */
package com.cyrenex.star.ads;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.PropertyName;
import com.google.firebase.database.ValueEventListener;
import com.cyrenex.star.android.App;
import com.cyrenex.star.prefs.PreferenceHandler;
import com.cyrenex.star.prefs.PreferenceMethod;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdIdManager {
    /**
     * Created eagerly, so the constructor sets up the database and reads the cached IDs as soon as
     * the class loads.
     */
    public static final AdIdManager instance = new AdIdManager();

    interface AdIdCache {

        @PreferenceMethod(key = "b")
        String getBanner();

        @PreferenceMethod(key = "b")
        void setBanner(String value);

        @PreferenceMethod(key = "i")
        String getInterstitial();

        @PreferenceMethod(key = "i")
        void setInterstitial(String value);
    }

    private static FirebaseDatabase database;
    private String bannerAdId;
    private String interstitialAdId;
    private AdIdCache cache;
    /**
     * Number of fetchers that have taken the root reference and not yet had a callback.
     */
    private AtomicInteger pendingRefs = new AtomicInteger(0);
    private Executor executor = Executors.newSingleThreadExecutor();
    private AdConfig config;

    AdIdManager() {
        getDatabase();
        loadCache();
    }

    /**
     * Persistence has to be enabled before the instance is used for anything else, so it is set
     * once, right when the instance is first created.
     */
    private static FirebaseDatabase getDatabase() {
        if (database == null) {
            database = FirebaseDatabase.getInstance();
            database.setPersistenceEnabled(true);
        }
        return database;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean online = new AtomicBoolean(true);
    private Runnable goOfflineTask = new Runnable() {
        @Override
        public void run() {
            // Held under the same lock as acquireRootRef, so a read cannot start between the
            // count check and going offline.
            synchronized (AdIdManager.this) {
                // Only goes offline if no read is pending and the database is still marked online.
                if (pendingRefs.get() == 0 && online.compareAndSet(true, false)) {
                    getDatabase().goOffline();
                }
            }
        }
    };

    private synchronized DatabaseReference acquireRootRef() {
        FirebaseDatabase db = getDatabase();
        // Only the step from 0 to 1 brings the database back online, and it drops any offline task
        // still pending from an earlier release.
        if (pendingRefs.incrementAndGet() == 1 && online.compareAndSet(false, true)) {
            handler.removeCallbacksAndMessages(goOfflineTask);
            db.goOnline();
        }
        return db.getReference();
    }

    public synchronized void release() {
        int v = pendingRefs.decrementAndGet();
        if (v == 0) {
            // The runnable is also passed as the token, which lets acquireRootRef cancel it. If
            // the last release happens at time t, the database goes offline at t+5000 unless
            // another acquire comes first.
            handler.postAtTime(goOfflineTask, goOfflineTask,
                    SystemClock.uptimeMillis() + 5000);
        }
        // A negative count means release was called more times than acquireRootRef.
        if (v < 0) {
            // multi offlineRef?
            throw new IllegalStateException("multi offlineRef?");
        }
    }

    public void fetchAsync() {
        // Because the executor has one thread, a second fetchAsync waits until the first fetch
        // round has finished.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetchAll();
            }
        });
    }

    public AdConfig getConfig() {
        // Also restores the defaults after ConfigFetcher has stored null because the config node
        // was missing.
        if(config == null) {
            config = new AdConfig();
        }
        return config;
    }

    public static class AdConfig {
        /**
         * Stored under the key next_ad_probability; 0.5 stays in place when that key is absent.
         */
        @PropertyName("next_ad_probability")
        public float nextAdProbability = 0.5f;

        @Override
        public String toString() {
            return "{" +
                    "nextAdProbability=" + nextAdProbability +
                    "}";
        }
    }

    /**
     * Builds the proxy once, over the ad_id_cache preferences, through PreferenceHandler.
     */
    private synchronized AdIdCache getStore() {
        if (cache == null) {
            cache = PreferenceHandler.createProxy(AdIdCache.class,
                    new AndroidPreferences(App.getInstance()
                            .getSharedPreferences("ad_id_cache", 0)));
        }
        return cache;
    }

    private synchronized void loadCache() {
        bannerAdId = getStore().getBanner();
        interstitialAdId = getStore().getInterstitial();
    }

    private synchronized void saveCache() {
        getStore().setBanner(bannerAdId);
        getStore().setInterstitial(interstitialAdId);
    }

    private void fetchAll() {
        BaseFetcher[] fs = new BaseFetcher[]{new CpcFetcher(), new ReferrerFetcher(), new ConfigFetcher()};
        // The latch starts at 3 and each fetcher counts it down once.
        CountDownLatch latch = new CountDownLatch(fs.length);
        for (BaseFetcher f : fs) {
            f.start(latch);
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
        }
    }

    public String getBannerAdId() {
        // Falls back to a fixed ID when the cached ID is null or empty.
        return !TextUtils.isEmpty(bannerAdId) ? bannerAdId : "ca-app-pub-0000000000000000/0000000001";
    }

    public String getInterstitialAdId() {
        return !TextUtils.isEmpty(interstitialAdId) ? interstitialAdId : "ca-app-pub-0000000000000000/0000000002";
    }

    public String getAppOpenAdId() {
        return "ca-app-pub-0000000000000000/0000000003";
    }

    private abstract class BaseFetcher implements ValueEventListener {
        private DatabaseReference ref;
        private CountDownLatch latch;

        /**
         * Acquiring the root here is what brings the database online when this is the first
         * pending read.
         */
        public void start(CountDownLatch latch) {
            this.latch = latch;
            ref = childRef(acquireRootRef());
            // keepSynced keeps the node in the local cache, so a later read can be answered even
            // while offline.
            ref.keepSynced(true);
            ref.addValueEventListener(this);
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // The listener is removed after the first value, so each fetcher counts down only
            // once, and release matches the acquire made in start.
            ref.removeEventListener(this);
            release();
            applyData(snapshot);
            latch.countDown();
        }

        @Override
        public void onCancelled(DatabaseError error) {
            ref.removeEventListener(this);
            release();
            // On error, the local values go back to their cached or default state before the
            // waiter is released.
            resetLocal();
            latch.countDown();
        }

        protected abstract DatabaseReference childRef(DatabaseReference root);

        protected abstract void resetLocal();

        protected abstract void applyData(DataSnapshot snapshot);
    }

    private class ReferrerFetcher extends BaseFetcher {

        @Override
        protected DatabaseReference childRef(DatabaseReference root) {
            return root.child("referrer_ad_id");
        }

        @Override
        protected void resetLocal() {
            loadCache();
        }

        @Override
        protected void applyData(DataSnapshot snapshot) {
            // Reloads the cache first, so the previous IDs stay when the node holds no data. A
            // node missing the banner key sets bannerAdId to null, and the getter then falls back.
            resetLocal();
            AdUnitIds ids = snapshot.getValue(AdUnitIds.class);
            if (ids != null) {
                bannerAdId = ids.bannerId;
                interstitialAdId = ids.interstitialId;
            }
            saveCache();
        }
    }

    private class CpcFetcher extends BaseFetcher {

        @Override
        protected DatabaseReference childRef(DatabaseReference root) {
            // The path uses the locale's country code, for example a default locale of en_US reads
            // cpc/US.
            return root.child("cpc").child(Locale.getDefault().getCountry());
        }

        @Override
        protected void resetLocal() {
            App.getInstance()
                    .getSharedPreferences("Cpc", 0).edit().clear().apply();
        }

        @Override
        protected void applyData(DataSnapshot snapshot) {
            SharedPreferences.Editor editor = App.getInstance()
                    .getSharedPreferences("Cpc", 0).edit();
            for (DataSnapshot child : snapshot.getChildren()) {
                // Each child key becomes a float entry in the Cpc preferences; keys that are no
                // longer in the snapshot are not removed.
                editor.putFloat(child.getKey(), child.getValue(Float.class));
            }
            editor.apply();
        }
    }

    private class ConfigFetcher extends BaseFetcher {

        @Override
        protected DatabaseReference childRef(DatabaseReference root) {
            return root.child("config");

        }

        @Override
        protected void resetLocal() {
            config = new AdConfig();
        }

        @Override
        protected void applyData(DataSnapshot snapshot) {
            // Becomes null when the node is absent, and getConfig later replaces it with the
            // defaults.
            config = snapshot.getValue(AdConfig.class);
        }
    }
}
