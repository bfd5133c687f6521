// Stand-in for libGDX's Table Cell: size, expand, right padding and center.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell {
    final Actor actor;
    float width = -1, height = -1, pad;

    Cell(Actor actor) {
        this.actor = actor;
    }

    public Cell size(float size) {
        return size(size, size);
    }

    public Cell size(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Cell expand() {
        return this;
    }

    public Cell padRight(float pad) {
        this.pad = pad;
        return this;
    }

    public Cell center() {
        return this;
    }
}
