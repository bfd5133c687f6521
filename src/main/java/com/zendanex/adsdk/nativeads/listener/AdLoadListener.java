package com.zendanex.adsdk.nativeads.listener;

import com.zendanex.adsdk.nativeads.RedirectResult;

/**
 * Receives the result of an ad request.
 */
public interface AdLoadListener {

    void onLoaded(RedirectResult result);
}
