package com.cyrenex.star.anim;

import com.badlogic.gdx.e.a.b.f;
import com.badlogic.gdx.math.d;

/**
 * Drives a label's scale pair from start to end over duration seconds, optionally eased.
 */
public class InterpolateAction extends com.badlogic.gdx.e.a.a_2
{
    private final float      start;
    private final float      end;
    private final float      duration;
    private final d interpolation;
    private       float      elapsed;

    public InterpolateAction(float start, float end, float duration, d interpolation)
    {
        this.elapsed = 0;
        this.start = start;
        this.end = end;
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    public void b()
    {
        // Resetting elapsed lets the same action run again from start.
        super.b();
        elapsed = 0;
    }

    @Override
    public boolean a(float delta)
    {
        elapsed += delta;
        if (a_4 instanceof f)
        {
            // Clamped to 0..1, so a zero or overshot duration ends exactly at end; for example
            // start 1, end 2, halfway gives 1.5.
            float percent = clamp(elapsed / duration);
            if (null != interpolation)
            {
                percent = interpolation.a(percent);
            }
            float val = start + (percent * (end - start));
            ((f) a_4).e(val, val);
        }
        // Time still advances when the target is not an f, so the action finishes anyway.
        return elapsed >= duration;
    }


    private static float clamp(float value)
    {
        if (value < 0)
        {
            value = 0;
        } else if (value > 1)
        {
            value = 1;
        }
        return value;
    }
}
