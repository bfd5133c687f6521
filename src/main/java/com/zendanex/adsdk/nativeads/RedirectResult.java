package com.zendanex.adsdk.nativeads;

/**
 * The store link (or the fallback URL) an ad URL resolved to.
 */
public class RedirectResult {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
