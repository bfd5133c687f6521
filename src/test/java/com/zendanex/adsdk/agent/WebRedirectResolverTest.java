package com.zendanex.adsdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendanex.adsdk.nativeads.AdRequestToken;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The module needs no app start: a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebRedirectResolverTest {

    private static final String AD = "http://ad.example/click";
    private static final String FALLBACK = "http://recommend.example/list";
    private static final String STORE = "market://details?id=a.b";

    private final WebRedirectResolver resolver = new WebRedirectResolver();
    private final List<String> reported = new ArrayList<>();
    private final AdRequestToken token = new AdRequestToken();
    private WebView view;

    @Before
    public void setUp() {
        BackgroundHandlers.init();
    }

    /** Starts the resolver; gives its WebView's client, which a test drives as pages would. */
    private WebViewClient start(long startTime) throws Exception {
        resolver.resolveRedirect(RuntimeEnvironment.getApplication(), AD, r -> reported.add(r.getUrl()), "", token,
                startTime, new HashSet<String>());
        shadowOf(Looper.getMainLooper()).idle();
        Field f = WebRedirectResolver.class.getDeclaredField("webView");
        f.setAccessible(true);
        view = (WebView) f.get(resolver);
        assertEquals(AD, shadowOf(view).getLastLoadedUrl());
        return shadowOf(view).getWebViewClient();
    }

    private void quietFor1s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void redirectChainReportsStoreLinkOnce() throws Exception {
        WebViewClient client = start(System.currentTimeMillis());
        assertFalse(client.shouldOverrideUrlLoading(view, "http://track.example/1"));
        client.onPageFinished(view, "http://track.example/1");
        assertFalse(client.shouldOverrideUrlLoading(view, "https://track.example/2"));
        assertTrue(client.shouldOverrideUrlLoading(view, STORE));
        client.onPageFinished(view, "https://track.example/2");
        quietFor1s();
        assertEquals(Collections.singletonList(STORE), reported);
    }

    @Test
    public void cycleGivesFallback() throws Exception {
        WebViewClient client = start(System.currentTimeMillis());
        client.shouldOverrideUrlLoading(view, "http://track.example/1");
        client.shouldOverrideUrlLoading(view, "http://track.example/2");
        assertTrue(client.shouldOverrideUrlLoading(view, "http://track.example/1"));
        assertEquals(Collections.singletonList(FALLBACK), reported);
    }

    @Test
    public void timeLimitGivesFallback() throws Exception {
        start(System.currentTimeMillis() - 9000).shouldOverrideUrlLoading(view, "http://track.example/1");
        assertEquals(Collections.singletonList(FALLBACK), reported);
    }

    @Test
    public void pageEndingWithoutNavigationGivesFallback() throws Exception {
        start(System.currentTimeMillis()).onPageFinished(view, AD);
        assertTrue(reported.isEmpty());
        quietFor1s();
        assertEquals(Collections.singletonList(FALLBACK), reported);
    }

    @Test
    public void canceledTokenReportsNothing() throws Exception {
        WebViewClient client = start(System.currentTimeMillis());
        token.cancel();
        assertTrue(client.shouldOverrideUrlLoading(view, STORE));
        client.onPageFinished(view, AD);
        quietFor1s();
        assertTrue(reported.isEmpty());
    }
}
