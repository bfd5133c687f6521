/*
 * Loads an ad URL in a JavaScript-enabled WebView built on the main handler's thread and checks
 * each navigation it attempts. It stops at the first market: or Play Store web link. It stops at a
 * fixed fallback URL when a URL repeats, when more than 8 seconds have passed since startTime,
 * when a finished page stays idle for a second with nothing reported, or when setup throws.
 * redirectUrl and pagefinishedFlag are shared between the navigation callback, the page-finished
 * callback and its delayed check. The caller's loadedUrls set carries the URLs already visited.
 * BackgroundHandlers.init must have run first, or getMainHandler returns null.
 */
package com.zendanex.adsdk.agent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendanex.adsdk.nativeads.AdRequestToken;
import com.zendanex.adsdk.nativeads.RedirectResult;
import com.zendanex.adsdk.nativeads.listener.AdLoadListener;
import com.zendanex.adsdk.util.ThrowableFormatter;

import java.util.Set;

/**
 * Follows an ad URL through a WebView until it reaches a store link or a fallback condition, then
 * reports that URL through ResultDispatcher and destroys the WebView.
 */
public class WebRedirectResolver {

    /**
     * Null until reportResult runs for this resolver. The delayed idle check reports only while it
     * is still empty.
     */
    private String redirectUrl = null;
    private WebView webView;
    /**
     * onPageFinished sets it and every new navigation clears it. The delayed check uses it to tell
     * whether the page stayed put for the whole second.
     */
    private boolean pagefinishedFlag = false;
    /*
     * get url by webview
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public synchronized void resolveRedirect(final Context context, final String url, final AdLoadListener listener,
                                             final String prefix, final AdRequestToken token, final long startTime, final Set<String> loadedUrls) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("XMWebViewer::getRedirectUrl src url is:" + url);
            DebugLog.log("XMWebViewer::getRedirectUrl API level:" + Build.VERSION.SDK_INT);
        }
        // The WebView is created and driven inside a task posted to the main handler, so every
        // WebView call happens on that handler's thread. The synchronized method only covers the
        // posting, not the load.
        BackgroundHandlers.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    webView = new WebView(context);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            pagefinishedFlag = false;
                            if (DebugLog.isEnabled()) {
                                DebugLog.log("shouldOverrideUrlLoading url:" + url);
                            }
                            // Returning true stops the WebView from following the URL. A canceled
                            // token ends the chain without reporting anything.
                            if (token != null && token.isCanceled()) {
                                // Task is canceled
                                if (DebugLog.isEnabled()) {
                                    DebugLog.log("Task is canceled(XMWebviewer)");
                                }
                                return true;
                            }

                            // url cycle or preload time out
                            if (!loadedUrls.add(url) || Math.abs(System.currentTimeMillis() - startTime) > 8000L) {

                                if (DebugLog.isEnabled()) {
                                    DebugLog.log("URL redirect cycle is detected or preload timeout ");
                                }

                                // report the default result
                                redirectUrl = "http://recommend.example/list";
                                reportResult(listener, redirectUrl);
                                return true;
                            }
                            // The null check comes first, so a null URL is never treated as a
                            // store link.
                            if (
                                    url != null && (url.startsWith("market://")
                                            || url.startsWith("http://play.google.com")
                                            || url.startsWith("https://play.google.com"))
                                    ) {
                                if (DebugLog.isEnabled()) {
                                    DebugLog.log("get url by webview final result is " + url);
                                }
                                redirectUrl = url;
                                reportResult(listener, redirectUrl);

                                return true;
                            }
                            // Returning false lets the WebView load the URL itself, so the
                            // redirect chain goes on.
                            return false;
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.log("onReceivedError,failingUrl:" + failingUrl + " description:" + description);
                            }
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.log("onPageFinished,url:" + url);
                            }
                            pagefinishedFlag = true;
                            // After 1000 ms the check fires only if no navigation has cleared the
                            // flag in the meantime, the token is null or not canceled, and nothing
                            // has been reported yet.
                            BackgroundHandlers.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pagefinishedFlag) {
                                        if (token == null || (token != null && !token.isCanceled())) {
                                            if (TextUtils.isEmpty(redirectUrl)) {
                                                if (DebugLog.isEnabled()) {
                                                    DebugLog.log("pagefinishedFlag:" + pagefinishedFlag);
                                                }
                                                redirectUrl = "http://recommend.example/list";
                                                reportResult(listener, redirectUrl);
                                            }
                                        }

                                    }
                                }
                            }, 1000);
                        }
                    });
                    webView.loadUrl(url);
                } catch (Exception e) {

                    // report the result default
                    redirectUrl = "http://recommend.example/list";
                    reportResult(listener, redirectUrl);

                    if (DebugLog.isEnabled()) {
                        DebugLog.error(ThrowableFormatter.format(e));
                    }
                }
            }
        });
    }

    /**
     * Wraps the URL in a RedirectResult and hands it to ResultDispatcher together with the
     * listener, then destroys the WebView, whose work ends with the result.
     */
    void reportResult(AdLoadListener listener, String redirectUrl) {
        RedirectResult result = new RedirectResult();
        result.setUrl(redirectUrl);
        ResultDispatcher.dispatch(result, listener);
        // webView stays null if its construction threw. The WebView is destroyed here because
        // reporting ends its work.
        if (webView != null) {
            webView.destroy();
        }
    }
}
