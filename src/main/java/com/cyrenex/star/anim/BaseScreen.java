package com.cyrenex.star.anim;

import com.badlogic.gdx.f;
import com.badlogic.gdx.p;

public class BaseScreen extends p
{
    @Override
    public final void a(float selta)
    {
        f.g.glClearColor(0.0f, 0.0f, 0.0f, 0);
        f.g.glClear(16640); // color and depth buffer bits
        renderContent(selta);
    }

    protected void renderContent(float delta)
    {
    }
}
