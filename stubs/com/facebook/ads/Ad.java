// Stand-in for Facebook Audience Network's Ad: any ad the network hands back.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
