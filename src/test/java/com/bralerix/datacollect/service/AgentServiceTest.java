package com.bralerix.datacollect.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.bralerix.datacollect.agent.DataCollector;
import com.bralerix.datacollect.agent.util.AgentUtils;

import com.bralerix.datacollect.feature.DataConfig;
import com.bralerix.datacollect.feature.ErrorConfig;
import com.bralerix.datacollect.feature.EventConfig;
import com.bralerix.datacollect.feature.FeatureConfig;
import com.bralerix.datacollect.feature.MetaConfig;
import com.bralerix.datacollect.payload.DataAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.InflaterInputStream;

import server.CollectorServer;

@RunWith(RobolectricTestRunner.class)
// A plain Application: the test calls DataCollector the way App.initDataCollect does.
@Config(application = Application.class)
public class AgentServiceTest {
    private static final String EVENT_ON = "{\"event\":{\"switch\":1,\"interval\":3600,\"lines\":1,"
            + "\"env\":{\"net\":0},\"size_threshold\":100000}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private CollectorServer server;
    private Thread.UncaughtExceptionHandler savedHandler;

    @Before
    public void setUp() throws Exception {
        // The agent keeps its state in statics, which outlive each test's application.
        if (AgentService.handler != null) {
            AgentService.handler.getLooper().quit();
            AgentService.handler = null;
        }
        Field initialized = DataAgent.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        fresh(DataConfig.class, "INSTANCE");
        fresh(EventConfig.class, "INSTANCE");
        fresh(ErrorConfig.class, "INSTANCE");
        fresh(MetaConfig.class, "instance");
        Field feature = FeatureConfig.class.getDeclaredField("instance");
        feature.setAccessible(true);
        feature.set(null, null);
        AgentService.takeBatch("operate");

        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
        server = new CollectorServer();
        com.bralerix.datacollect.agent.util.Config.dataUrl = server.url("/api.php");
        com.bralerix.datacollect.agent.util.Config.strategyUrl = server.url("/api/getStatisticStrategy");
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
        server.stop();
    }

    private static void fresh(Class<?> type, String field) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }

    private void startAsApp(String strategy) {
        server.setStrategy(strategy);
        DataCollector.start(app);
        DataCollector.setDebugMode(false);
    }

    /** Waits until the agent thread has nothing left to do now (delayed jobs aside). */
    private static void drain() throws InterruptedException {
        do {
            CountDownLatch latch = new CountDownLatch(1);
            AgentService.handler.post(latch::countDown);
            assertTrue(latch.await(20, TimeUnit.SECONDS));
        } while (!AgentService.handler.getLooper().getQueue().isIdle());
    }

    private static String[] lines(byte[] body) throws Exception {
        byte[] plain = new InflaterInputStream(new ByteArrayInputStream(body)).readAllBytes();
        return new String(plain, StandardCharsets.UTF_8).split("\n");
    }

    @Test
    public void recordedEventReachesCollector() throws Exception {
        startAsApp(EVENT_ON);
        DataCollector.sendEvent(app, "level_start");

        CollectorServer.Upload upload = server.await("operate", 20000);
        assertNotNull(upload);
        assertEquals("emojipopblitz", upload.params.get("app_key"));
        assertEquals(DataAgent.deviceUid, upload.params.get("duid"));
        assertEquals(32, DataAgent.deviceUid.length());
        String[] lines = lines(upload.body);
        assertEquals(1, lines.length);
        JSONObject record = new JSONObject(lines[0]);
        assertEquals("level_start", record.getString("event"));
        assertEquals(String.valueOf("level_start".hashCode()), record.getString("key"));
        assertEquals("1", record.getString("value"));
    }

    @Test
    public void strategyTurnsEventsOff() throws Exception {
        startAsApp("{\"event\":{\"switch\":0}}");
        DataCollector.sendEvent(app, "level_start");
        drain();

        assertTrue(server.uploads("operate").isEmpty());
        assertEquals(1, server.uploads("meta").size());
        // The off switch is saved for the next start.
        assertTrue(!app.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).getBoolean("event_switch", true));
    }

    @Test
    public void eventWithoutNameIsRefused() throws Exception {
        startAsApp(EVENT_ON);
        DataCollector.sendEventWithParams(app, null, "k", "v", null);
        DataCollector.sendEvent(app, "named");
        drain();

        List<CollectorServer.Upload> uploads = server.uploads("operate");
        assertEquals(1, uploads.size());
        assertEquals("named", new JSONObject(lines(uploads.get(0).body)[0]).getString("event"));
    }

    @Test
    public void crashIsRecordedThenPassedOn() throws Exception {
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        startAsApp("{}");
        drain();

        IllegalStateException crash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        List<CollectorServer.Upload> uploads = server.uploads("error");
        assertEquals(1, uploads.size());
        JSONObject record = new JSONObject(lines(uploads.get(0).body)[0]);
        assertTrue(record.getString("error").contains("IllegalStateException: boom"));
    }

    @Test
    public void identityComesFromManifestAndDevice() throws Exception {
        assertEquals("googleplay", DataCollector.getChannel(app));
        assertEquals("emojipopblitz-secret", DataCollector.getAppSecret(app));
        // Two devices that give no IMEI and the same placeholder MAC still get uids of their own.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41b07d6e58");
        String first = AgentUtils.getDeviceUid(app);
        app.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).edit().remove("DEVICE_UID").commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "8c1e05d7a94b2f36");
        assertNotEquals(first, AgentUtils.getDeviceUid(app));
    }
}
