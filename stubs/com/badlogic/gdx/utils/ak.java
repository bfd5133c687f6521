// Stand-in for libGDX's Timer (obfuscated utils.ak): tasks run on the main looper (the render loop's thread) after
// their delay, by Android uptime, so Robolectric's idle time moves them.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class ak {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** scheduleTask(task, delaySeconds) */
    public ak.a a(final ak.a task, float delaySeconds) {
        task.timer = this;
        final Object token = new Object();
        task.token = token;
        handler.postAtTime(new Runnable() {
            public void run() {
                if (task.timer == ak.this && task.token == token) {
                    task.timer = null;
                    task.run();
                }
            }
        }, this, SystemClock.uptimeMillis() + (long) (delaySeconds * 1000));
        return task;
    }

    /** clear: cancels all scheduled tasks. */
    public void b() {
        handler.removeCallbacksAndMessages(this);
        // tasks already handed out keep their token but no longer match a posted runnable
    }

    /** Task */
    public abstract static class a implements Runnable {
        ak timer;
        Object token;
    }
}
