package com.elrotix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bralerix.datacollect.agent.util.Config;
import com.elrotix.app.processmsg.AppSettings;
import com.elrotix.app.pushmsg.PushMsgReceiver;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Test helper: plain PNG images on loopback, push delivery as the system does it, waiting. */
public class PushTestSupport {
    private final HttpServer images;

    public PushTestSupport() throws Exception {
        // Each test has its own Application: drop the settings singleton kept from an earlier one.
        Field settings = AppSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", ex -> {
            String[] size = ex.getRequestURI().getPath().split("[/.]");
            if (size.length < 3) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(Integer.parseInt(size[1]), Integer.parseInt(size[2]), BufferedImage.TYPE_INT_RGB), "png", png);
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        images.start();
        // The module's events go to the data agent: keep its uploads on loopback.
        Config.dataUrl = Config.strategyUrl = "http://127.0.0.1:" + images.getAddress().getPort() + "/collector";
    }

    /** URL of a PNG image of the given size. */
    public String image(int width, int height) {
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/" + width + "/" + height + ".png";
    }

    /** Hands a push with these data pairs to the service the manifest registers for it. */
    public static void push(Context context, String... pairs) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        assertEquals(PushMsgReceiver.class.getName(),
                context.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name);
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(PushMsgReceiver.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    public void stop() {
        images.stop(0);
    }
}
