package com.cyrenex.star.model;

public class ShowInterstitialRequest extends Event {
  /** Posted once the interstitial closes, or at once when no ads are shown. */
  public final Event afterAd;

  public ShowInterstitialRequest() {
    this(null);
  }

  public ShowInterstitialRequest(Event afterAd) {
    this.afterAd = afterAd;
  }
}
