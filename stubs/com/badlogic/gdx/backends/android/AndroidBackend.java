// Stand-in for libGDX's Android backend services (AndroidApplication/Graphics/Input/Files in one): Gdx.app, graphics,
// input and files for an Android Context. install(context) sets the Gdx globals; AndroidApplication uses it.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import java.io.File;

public class AndroidBackend implements Application, Graphics, Input, Files {
    private static final long FRAME_MILLIS = 16;

    private final Context context;
    /** The running app, whose preferences AndroidPreferences of a name use. */
    static Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GL20 gl = new GL20() {
        public void glClear(int mask) {
        }

        public void glClearColor(float r, float g, float b, float a) {
        }

        public void glEnable(int cap) {
        }
    };
    private InputProcessor processor;
    private boolean catchBack;
    private int logLevel = LOG_INFO;
    private float delta;
    private long lastFrame;
    private ApplicationListener rendering;
    View view;

    private final Runnable frame = new Runnable() {
        public void run() {
            if (rendering == null) return;
            long now = SystemClock.uptimeMillis();
            delta = (now - lastFrame) / 1000f;
            lastFrame = now;
            handler.postAtTime(this, now + FRAME_MILLIS);
            rendering.render();
        }
    };

    public AndroidBackend(Context context) {
        this.context = context;
    }

    /** Makes a backend for the context and points Gdx at it. */
    public static AndroidBackend install(Context context) {
        AndroidBackend backend = new AndroidBackend(context);
        appContext = context.getApplicationContext();
        Gdx.app = Gdx.app = backend;
        Gdx.graphics = Gdx.graphics = backend;
        Gdx.input = Gdx.input = backend;
        Gdx.files = backend;
        Gdx.gl = backend.gl;
        return backend;
    }

    /** Renders the listener on the main looper about 60 times a second until stopRendering(). */
    void startRendering(ApplicationListener listener) {
        rendering = listener;
        lastFrame = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.postAtTime(frame, lastFrame + FRAME_MILLIS);
    }

    void stopRendering() {
        rendering = null;
        handler.removeCallbacks(frame);
    }

    // ---- Application ----

    /** Runs on the main looper, the render loop's thread. */
    @Override
    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void log(String tag, String message) {
        if (logLevel >= LOG_INFO) Log.i(tag, message);
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(name);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) Log.e(tag, message);
    }

    /** Finishes the activity. */
    @Override
    public void exit() {
        handler.post(new Runnable() {
            public void run() {
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
    }

    @Override
    public void setLogLevel(int level) {
        logLevel = level;
    }

    // ---- Graphics ----

    @Override
    public GL20 getGL20() {
        return gl;
    }

    /** Width of the game view, or of the display before the view is laid out. */
    @Override
    public int getWidth() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getHeight() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Seconds since the previous frame. */
    @Override
    public float getDeltaTime() {
        return delta;
    }

    // ---- Input ----

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void setCatchBackKey(boolean catchBack) {
        this.catchBack = catchBack;
    }

    public InputProcessor getInputProcessor() {
        return processor;
    }

    public boolean isCatchBackKey() {
        return catchBack;
    }

    // ---- Files ----

    @Override
    public FileHandle internal(String path) {
        return new FileHandle(context.getAssets(), path);
    }

    @Override
    public FileHandle local(String path) {
        return new FileHandle(new File(context.getFilesDir(), path));
    }
}
