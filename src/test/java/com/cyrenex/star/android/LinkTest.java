package com.cyrenex.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyrenex.star.ads.AdIdManager;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A deep link and the install referrer: stored, logged with their parts, and handed on. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        com.e.a.b.events.clear();
        com.b.e.getInstance().referrers.clear();
    }

    /** Lets any settings fetch under way finish, then checks that the trigger fetches them again. */
    private void assertFetchesAdSettings(Runnable trigger) throws InterruptedException {
        // Written at the root, so that a fetch left waiting by an earlier test hears of it too.
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        String before = "before" + System.nanoTime(), after = "after" + System.nanoTime();
        root.setValue(Map.of("referrer_ad_id", Map.of("banner", before)));
        for (int i = 0; i < 100 && !before.equals(AdIdManager.instance.getBannerAdId()) || i < 20; i++) idle();
        root.setValue(Map.of("referrer_ad_id", Map.of("banner", after)));
        trigger.run();
        for (int i = 0; i < 200 && (!after.equals(AdIdManager.instance.getBannerAdId()) || i < 1); i++) idle();
        assertEquals(after, AdIdManager.instance.getBannerAdId());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String logged(String event) {
        for (String[] e : com.e.a.b.events) {
            if (e[0].equals(event)) return e[1];
        }
        return null;
    }

    @Test
    public void deepLinkIsStoredFetchesAdSettingsIsLoggedWithItsPartsAndFinishes() throws Exception {
        String link = "emojipopblitz://open/level?src=mail&level=3";
        DeepLinkActivity[] activity = new DeepLinkActivity[1];
        assertFetchesAdSettings(() -> activity[0] = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get());
        assertTrue(activity[0].isFinishing());
        assertEquals(link, app.getSharedPreferences("referer", 0).getString("f", null));
        assertEquals("value=1,host=open,level=3,path=/level,scheme=emojipopblitz,src=mail", logged("event_deeplink"));
    }

    @Test
    public void installReferrerIsStoredFetchesAdSettingsIsLoggedAndHandedToAttribution() throws Exception {
        String referrer = "utm_source=google&utm_term=star%20pop&x=";
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        assertEquals(1, shadowOf(app).getReceiversForIntent(intent).size());
        assertFetchesAdSettings(() -> app.sendBroadcast(intent));
        assertEquals(referrer, app.getSharedPreferences("referer", 0).getString("r", null));
        assertEquals("value=1,referrer=" + referrer.substring(0, 32) + ",rp_utm_source=google,rp_utm_term=star pop,rp_x=",
                logged("install_referrer"));
        assertEquals(referrer, com.b.e.getInstance().referrers.get(0).getStringExtra("referrer"));

        // A pair with a malformed escape is left out; the rest is logged and the intent handed on.
        com.e.a.b.events.clear();
        app.sendBroadcast(new Intent(intent).putExtra("referrer", "utm_source=mail&p=100%"));
        idle();
        assertEquals("value=1,referrer=utm_source=mail&p=100%,rp_utm_source=mail", logged("install_referrer"));
        assertEquals(2, com.b.e.getInstance().referrers.size());
    }
}
