package com.cyrenex.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A deep link and the install referrer: stored, logged with their parts, and handed on. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        com.e.a.b.events.clear();
        com.b.e.a().referrers.clear();
    }

    private String logged(String event) {
        for (String[] e : com.e.a.b.events) {
            if (e[0].equals(event)) return e[1];
        }
        return null;
    }

    @Test
    public void deepLinkIsStoredLoggedWithItsPartsAndFinishes() {
        String link = "emojipopblitz://open/level?src=mail&level=3";
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(link, app.getSharedPreferences("referer", 0).getString("f", null));
        assertEquals("value=1,host=open,level=3,path=/level,scheme=emojipopblitz,src=mail", logged("event_deeplink"));
    }

    @Test
    public void installReferrerIsStoredLoggedWithItsParametersAndHandedToAttribution() {
        String referrer = "utm_source=google&utm_term=star%20pop&x=";
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        assertEquals(1, shadowOf(app).getReceiversForIntent(intent).size());
        app.sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(referrer, app.getSharedPreferences("referer", 0).getString("r", null));
        assertEquals("value=1,referrer=" + referrer.substring(0, 32) + ",rp_utm_source=google,rp_utm_term=star pop,rp_x=",
                logged("install_referrer"));
        assertEquals(referrer, com.b.e.a().referrers.get(0).getStringExtra("referrer"));
    }
}
