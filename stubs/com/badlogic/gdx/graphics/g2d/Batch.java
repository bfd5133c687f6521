// Stand-in for libGDX's Batch: begin, end, the projection and transform matrices, setColor and draw(region, ...).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public interface Batch {
    void begin();

    void end();

    Matrix4 getProjectionMatrix();

    Matrix4 getTransformMatrix();

    void setColor(float r, float g, float b, float a);

    void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation);
}
