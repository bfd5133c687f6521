package com.cyrenex.star.anim;

import com.badlogic.gdx.utils.ak;

/**
 * Schedules onStart at once, then one onItem per param every interval seconds, then onEnd.
 */
public abstract class TimedSequence<TParam>
{
    private final    ak actions = new ak();

    private final float          interval;

    public TimedSequence(float interval)
    {
        this.interval = interval;
    }

    public void play(Iterable<TParam> params)
    {
        // With interval 0.1 and three params, items run at 0, 0.1 and 0.2 and the end task at 0.3;
        // null or empty params run end at once.
        float i = 0;
        actions.a(new StartTask(), 0f);
        if (null != params)
        {
            for (TParam param : params)
            {
                actions.a(new ItemTask(param), i);
                i += interval;
            }
        }
        actions.a(new EndTask(), i);
    }

    protected void onStart()
    {

    }

    protected void onEnd()
    {

    }

    protected abstract void onItem(TParam param);

    private class StartTask extends ak.a
    {
        @Override
        public void run()
        {
            onStart();
        }
    }

    private class EndTask extends ak.a
    {
        @Override
        public void run()
        {
            onEnd();
        }
    }

    private class ItemTask extends ak.a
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
