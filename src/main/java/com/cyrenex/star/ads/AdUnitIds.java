/*
 * Value holder for the node's banner and interstitial keys, filled in by Firebase.
 */
package com.cyrenex.star.ads;

import com.google.firebase.database.PropertyName;

public class AdUnitIds {
    @PropertyName("banner")
    public String bannerId;

    @PropertyName("interstitial")
    public String interstitialId;
}
