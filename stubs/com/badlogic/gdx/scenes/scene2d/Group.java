// Stand-in for libGDX's scene2d Group (real name): the obfuscated Group whose drawChildren also has a real-Batch form.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;

public class Group extends com.badlogic.gdx.e.a.e {
    @Override
    protected void b(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        b((Batch) batch, parentAlpha);
    }

    /** drawChildren with the real-named Batch. */
    protected void b(Batch batch, float parentAlpha) {
        super.b((com.badlogic.gdx.graphics.g2d.a) batch, parentAlpha);
    }
}
