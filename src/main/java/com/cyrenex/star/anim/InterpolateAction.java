/*
 * Scene2d action that animates a Label's font scale from start to end over duration seconds,
 * optionally eased by an Interpolation, and reports it is done once accumulated time reaches
 * duration.
 */
package com.cyrenex.star.anim;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class InterpolateAction extends Action
{
    private final float      start;
    private final float      end;
    private final float      duration;
    private final Interpolation interpolation;
    private       float      elapsed;

    public InterpolateAction(float start, float end, float duration, Interpolation interpolation)
    {
        this.elapsed = 0;
        this.start = start;
        this.end = end;
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    public void restart()
    {
        super.restart();
        // Resetting elapsed lets a restarted action replay from start instead of finishing on its
        // first act.
        elapsed = 0;
    }

    @Override
    public boolean act(float delta)
    {
        elapsed += delta;
        // On a non-Label actor, time still advances and the action still finishes, but nothing is
        // scaled.
        if (actor instanceof Label)
        {
            // Clamping keeps the scale between start and end; e.g. start 1, end 2, duration 0.5
            // and elapsed 0.6 give a ratio of 1.2, clamped to 1, so the scale is 2 rather than
            // 2.2.
            float percent = clamp(elapsed / duration);
            if (null != interpolation)
            {
                percent = interpolation.apply(percent);
            }
            float val = start + (percent * (end - start));
            ((Label) actor).setFontScale(val, val);
        }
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
