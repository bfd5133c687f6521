/*
 * Holds one interstitial placement's state for AdManager: placement ordinal, unit id, loaded ad
 * and a loaded flag, with setters returning the same slot so calls chain.
 */
package com.cyrenex.star.android.ad;

import com.google.android.gms.ads.InterstitialAd;

public class AdSlot {
    private int adType;
    private InterstitialAd interstitialAd;
    private String adUnitId;
    private boolean loaded;



    public AdSlot setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public AdSlot setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public AdSlot setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        return this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public AdSlot setLoaded(boolean loaded) {
        this.loaded = loaded;
        return this;
    }

    /**
     * Ordinals key AdManager.adCache, so reordering these constants changes which cached slot each
     * placement maps to.
     */
    public enum AdPlacement {
        Ins_splash,
        Ins_level
    }
}
