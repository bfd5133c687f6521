// Stand-in for the Unity Ads SDK (video ads). Once initialized it serves every placement the game
// names (asks about or shows): initialize reports ready for each placement named so far, one first
// named later is reported ready then, and show reports start, then finish as completed, then ready
// again. Callbacks are posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED
    }

    private static final Set<String> placements = new LinkedHashSet<String>();
    private static IUnityAdsListener listener;
    private static String gameId;

    public static synchronized void initialize(Activity activity, String id, IUnityAdsListener adsListener) {
        gameId = id;
        listener = adsListener;
        for (String placement : placements) {
            reportReady(placement);
        }
    }

    public static synchronized boolean isInitialized() {
        return gameId != null;
    }

    public static synchronized boolean isReady(String placementId) {
        if (placements.add(placementId) && gameId != null) {
            reportReady(placementId);
        }
        return gameId != null;
    }

    public static synchronized void show(Activity activity, final String placementId) {
        final IUnityAdsListener l = listener;
        if (!isReady(placementId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
                    }
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onUnityAdsStart(placementId);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
        reportReady(placementId);
    }

    private static void reportReady(final String placementId) {
        final IUnityAdsListener l = listener;
        post(new Runnable() {
            @Override
            public void run() {
                l.onUnityAdsReady(placementId);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
