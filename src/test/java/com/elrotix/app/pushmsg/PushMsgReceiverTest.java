package com.elrotix.app.pushmsg;

import static com.elrotix.app.PushTestSupport.await;
import static com.elrotix.app.PushTestSupport.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotix.app.ElroTix;
import com.elrotix.app.PushTestSupport;
import com.elrotix.app.models.PushMsgData;
import com.elrotix.app.processmsg.AppSettings;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMsgReceiverTest {
    private static final String MAIN = "com.cyrenex.star.android.AndroidLauncher";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private PushTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new PushTestSupport();
        // As App.onCreate does.
        ElroTix.init(app);
        AppSettings.getInstance(app).setIconRes(R.drawable.ic_launcher).setMainActivity(MAIN).setSplashActivity(MAIN);
    }

    @After
    public void tearDown() {
        support.stop();
        SugarContext.terminate();
    }

    private Notification pushAndAwait(int type, String images, int targetType) throws Exception {
        push(app, "pub_id", "42", "msg_type", String.valueOf(type), "content", "{\"notification\":{\"pub_icon\":\""
                + support.image(8, 8) + "\"," + images + ",\"title\":\"Big win\",\"sub_title\":\"Come back\","
                + "\"target_info\":{\"target_type\":" + targetType + ",\"pkgname\":\"com.example.game\",\"url\":\"https://example.org/p\"}}}");
        assertTrue(await(() -> shadowOf(nm).size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(R.drawable.ic_launcher, n.getSmallIcon().getResId());
        // Shown messages leave the store.
        assertTrue(PushMsgData.find(PushMsgData.class, "PUB_ID = ?", "42").isEmpty());
        return n;
    }

    /** Runs the service the notification's tap intent names; returns the activity it opens. */
    private Intent tap(Notification n) {
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushMsgService.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildService(PushMsgService.class, tap).create().get().onHandleIntent(tap);
        assertEquals(0, shadowOf(nm).size());
        return shadowOf(app).getNextStartedActivity();
    }

    private static int width(View root, int id) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void bigBannerShowsTextsAndImagesAndTapOpensLink() throws Exception {
        Notification n = pushAndAwait(5, "\"pub_img_1\":\"" + support.image(64, 32) + "\"", 2);
        assertEquals("Big win", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(64, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        Intent open = tap(n);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/p", open.getDataString());
    }

    @Test
    public void smallBannerShowsImageAndTapOpensApp() throws Exception {
        Notification n = pushAndAwait(6, "\"pub_img_1\":\"" + support.image(48, 16) + "\"", 0);
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals(48, width(view, R.id.banner));
        assertEquals(MAIN, tap(n).getComponent().getClassName());
    }

    @Test
    public void fiveImageShowsTitleAndImagesAndTapOpensMarket() throws Exception {
        String images = "\"pub_img_1\":\"" + support.image(11, 4) + "\"";
        for (int i = 2; i <= 5; i++) {
            images += ",\"img" + i + "\":\"" + support.image(10 + i, 4) + "\"";
        }
        Notification n = pushAndAwait(7, images, 1);
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("Big win", ((TextView) view.findViewById(R.id.tag_tv)).getText().toString());
        int[] ids = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5};
        for (int i = 0; i < 5; i++) {
            assertEquals(11 + i, width(view, ids[i]));
        }
        Intent open = tap(n);
        assertEquals("com.android.vending", open.getPackage());
        assertTrue(open.getDataString().contains("id=com.example.game&"));
    }

    @Test
    public void unknownTypeShowsNoNotificationAndStaysStored() throws Exception {
        push(app, "pub_id", "43", "msg_type", "9", "content", "{\"notification\":{\"title\":\"x\"}}");
        assertEquals(0, shadowOf(nm).size());
        assertEquals("x", PushMsgData.find(PushMsgData.class, "PUB_ID = ?", "43").get(0).getContent().getPushMsgNotification().getTitle());
    }
}
