package com.zendanex.adsdk.nativeads;

/**
 * Cancel flag of one ad request; the work checks it and stops once it is set.
 */
public class AdRequestToken {

    private volatile boolean canceled = false;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
