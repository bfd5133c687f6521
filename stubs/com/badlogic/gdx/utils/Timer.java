// Stand-in for libGDX's Timer: tasks run on the main looper (the render loop's thread) after
// their delay, by Android uptime, so Robolectric's idle time moves them.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class Timer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Timer.Task scheduleTask(final Timer.Task task, float delaySeconds) {
        task.timer = this;
        final Object token = new Object();
        task.token = token;
        handler.postAtTime(new Runnable() {
            public void run() {
                if (task.timer == Timer.this && task.token == token) {
                    task.timer = null;
                    task.run();
                }
            }
        }, this, SystemClock.uptimeMillis() + (long) (delaySeconds * 1000));
        return task;
    }

    /** Cancels all scheduled tasks. */
    public void clear() {
        handler.removeCallbacksAndMessages(this);
        // tasks already handed out keep their token but no longer match a posted runnable
    }

    public abstract static class Task implements Runnable {
        Timer timer;
        Object token;
    }
}
