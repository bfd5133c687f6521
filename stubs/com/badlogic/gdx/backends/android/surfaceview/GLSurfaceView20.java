// Stand-in for libGDX's GLSurfaceView20: the game's SurfaceView (no GL); touches go
// to Gdx.input's processor in view pixels, size changes to the listener's resize.
package com.badlogic.gdx.backends.android.surfaceview;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidBackend;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class GLSurfaceView20 extends SurfaceView {
    private final AndroidBackend backend;
    private final ApplicationListener listener;
    private final ResolutionStrategy strategy;

    public GLSurfaceView20(Context context, AndroidBackend backend, ApplicationListener listener, ResolutionStrategy strategy) {
        super(context);
        this.backend = backend;
        this.listener = listener;
        this.strategy = strategy;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (strategy == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int[] size = strategy.calcMeasures(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) listener.resize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputProcessor processor = backend.getInputProcessor();
        if (processor == null) return true;
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++)
                    processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                break;
            default:
                break;
        }
        return true;
    }
}
