/*
 * Schedules a run of callbacks on its own libGDX Timer: onStart at once, onItem for each parameter
 * spaced interval seconds apart, then onEnd. Subclasses supply onItem and may override the start
 * and end hooks.
 */
package com.cyrenex.star.anim;

import com.badlogic.gdx.utils.Timer;

public abstract class TimedSequence<TParam>
{
    /**
     * The sequence has one Timer, so calling play again adds a second set of tasks beside any
     * still pending.
     */
    private final    Timer actions = new Timer();

    private final float          interval;

    public TimedSequence(float interval)
    {
        this.interval = interval;
    }

    public void play(Iterable<TParam> params)
    {
        // The first item fires at delay 0 along with onStart; e.g. three items with interval 0.5
        // fire at 0, 0.5 and 1.0, and onEnd fires at 1.5.
        float i = 0;
        actions.scheduleTask(new StartTask(), 0f);
        // A null params schedules only onStart and onEnd, both at delay 0.
        if (null != params)
        {
            for (TParam param : params)
            {
                actions.scheduleTask(new ItemTask(param), i);
                i += interval;
            }
        }
        actions.scheduleTask(new EndTask(), i);
    }

    protected void onStart()
    {

    }

    protected void onEnd()
    {

    }

    protected abstract void onItem(TParam param);

    private class StartTask extends Timer.Task
    {
        @Override
        public void run()
        {
            onStart();
        }
    }

    private class EndTask extends Timer.Task
    {
        @Override
        public void run()
        {
            onEnd();
        }
    }

    private class ItemTask extends Timer.Task
    {
        private final TParam param;

        public ItemTask(TParam param)
        {
            this.param = param;
        }

        @Override
        public void run()
        {
            onItem(param);
        }
    }
}
