package com.elrotix.app.register;

import static com.elrotix.app.PushTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bralerix.datacollect.agent.DataCollector;
import com.elrotix.app.device.DeviceInfo;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import server.TokenServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistrationListenerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ElroTix", Context.MODE_PRIVATE);
    private TokenServer server;

    @Before
    public void setUp() throws Exception {
        server = new TokenServer();
        System.setProperty("elrotix.token.server", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("elrotix.token.server");
    }

    @Test
    public void tokenRefreshReachesTokenServerWithTokenAndChannel() throws Exception {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        assertEquals(RegistrationListenerService.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        Robolectric.buildService(RegistrationListenerService.class, event).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);

        Map<String, String> got = server.awaitRegistration(0, 10000);
        assertNotNull(got);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, got.get("token"));
        String channel = DataCollector.getChannel(app);
        assertEquals(channel == null || channel.isEmpty() ? "GP" : channel, got.get("channel"));
        assertEquals(DeviceInfo.getDuid(app), got.get("sign"));
        assertTrue(await(() -> prefs.getBoolean("sentTokenToServer", false)));
        assertEquals(token, prefs.getString("gmid", null));
    }
}
