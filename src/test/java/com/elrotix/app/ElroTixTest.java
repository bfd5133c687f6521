package com.elrotix.app;

import static com.elrotix.app.PushTestSupport.await;
import static com.elrotix.app.PushTestSupport.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.elrotix.app.push.NormalPushDialog;
import com.elrotix.app.view.RatioImageView;
import com.emoji.pop.blitz.R;
import com.orm.SugarContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElroTixTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PushTestSupport support;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        support = new PushTestSupport();
        ElroTix.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        support.stop();
        SugarContext.terminate();
    }

    private Dialog pushPromoAndOpen(String promo) {
        push(app, "pub_id", "21", "msg_type", "1", "content", "{\"elrotix_list\":[{\"smart_cross_id\":7,\"duration\":30,"
                + "\"impression_url\":\"" + support.image(300, 200) + "\"," + promo + "}]}");
        ElroTix.onNewIntent(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NormalPushDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void storedPromoShowsOnceAndTapOpensMarket() throws Exception {
        Dialog dialog = pushPromoAndOpen("\"open_type\":1,\"pkgname\":\"com.example.game\",\"title\":\"Try it\",\"description\":\"A new game\"");
        assertEquals("Try it", ((TextView) dialog.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("A new game", ((TextView) dialog.findViewById(R.id.ad_description)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_view_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.jump).getVisibility());
        // The image fills the view, kept at the default ratio 616:452.
        RatioImageView image = dialog.findViewById(R.id.alert_background);
        assertTrue(await(() -> image.getDrawable() != null));
        assertEquals(Math.round(image.getWidth() * 452f / 616f), image.getHeight());
        assertEquals(image.getWidth(), image.getDrawable().getIntrinsicWidth());

        dialog.findViewById(R.id.download).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", open.getPackage());
        assertTrue(open.getDataString().contains("id=com.example.game&"));
        assertFalse(dialog.isShowing());

        ElroTix.onNewIntent(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void promoWithoutTextsTriesAdAndTapOpensLink() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("AD_RES", R.string.app_name).commit();
        Dialog dialog = pushPromoAndOpen("\"open_type\":2,\"h5_url\":\"https://example.org/promo\","
                + "\"impression_url_width\":300,\"impression_url_height\":100");
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_description).getVisibility());
        RatioImageView image = dialog.findViewById(R.id.alert_background);
        assertTrue(await(() -> image.getDrawable() != null));
        assertEquals(Math.round(image.getWidth() / 3f), image.getHeight());
        // No ad fills here, so the ad slot is hidden.
        assertTrue(await(() -> dialog.findViewById(R.id.ad_view_layout).getVisibility() == View.GONE));

        dialog.findViewById(R.id.jump).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/promo", open.getDataString());
    }
}
