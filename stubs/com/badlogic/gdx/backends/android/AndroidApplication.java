// Stand-in for libGDX's AndroidApplication: an Activity that hosts the game view, runs the listener's
// lifecycle with the activity's and renders it on the main looper from resume until pause.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

public class AndroidApplication extends Activity {
    private AndroidBackend backend;
    private ApplicationListener listener;
    private boolean firstResume = true;

    /** Sets the Gdx globals, makes the game view, calls create and resize; rendering starts on resume. */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        backend = AndroidBackend.install(this);
        GLSurfaceView20 view =
                new GLSurfaceView20(this, backend, listener, config.resolutionStrategy);
        backend.view = view;
        listener.create();
        listener.resize(backend.getWidth(), backend.getHeight());
        return view;
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) return;
        if (!firstResume) listener.resume();
        firstResume = false;
        backend.startRendering(listener);
    }

    @Override
    protected void onPause() {
        if (listener != null) {
            backend.stopRendering();
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            backend.stopRendering();
            listener.dispose();
            listener = null;
        }
        super.onDestroy();
    }

    /** Keys go to Gdx.input's processor; the back key (4) only when the game catches it, and is then consumed. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        InputProcessor processor = backend != null ? backend.getInputProcessor() : null;
        int code = event.getKeyCode();
        if (processor != null && (code != KeyEvent.KEYCODE_BACK || backend.isCatchBackKey())) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                processor.keyDown(code);
                int unicode = event.getUnicodeChar();
                if (unicode != 0) processor.keyTyped((char) unicode);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                processor.keyUp(code);
            }
            if (code == KeyEvent.KEYCODE_BACK) return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
