// Stand-in for libGDX's Batch (real name): begin a(), end b(), projection g() and transform h() matrices.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public interface Batch {
    void a();

    void b();

    Matrix4 g();

    Matrix4 h();
}
