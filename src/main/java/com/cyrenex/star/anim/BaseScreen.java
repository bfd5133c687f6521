/*
 * Screen base whose final render clears the color and depth buffers to transparent black each
 * frame, then passes drawing to the overridable renderContent hook.
 */
package com.cyrenex.star.anim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

public class BaseScreen extends ScreenAdapter
{
    @Override
    public final void render(float delta)
    {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        renderContent(delta);
    }

    protected void renderContent(float delta)
    {
    }
}
