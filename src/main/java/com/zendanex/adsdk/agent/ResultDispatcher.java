package com.zendanex.adsdk.agent;

import com.zendanex.adsdk.nativeads.RedirectResult;
import com.zendanex.adsdk.nativeads.listener.AdLoadListener;

/**
 * Hands a resolved result to the caller's listener.
 */
public class ResultDispatcher {

    public static void dispatch(RedirectResult result, AdLoadListener listener) {
        if (listener != null) {
            listener.onLoaded(result);
        }
    }
}
