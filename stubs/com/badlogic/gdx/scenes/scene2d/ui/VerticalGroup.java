// Stand-in for libGDX's VerticalGroup: stacks its children from the top down, centred, as it acts.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class VerticalGroup extends WidgetGroup {
    @Override
    public void act(float delta) {
        float top = getHeight();
        for (Actor child : getChildren()) {
            top -= child.getHeight();
            child.setPosition((getWidth() - child.getWidth()) / 2, top);
        }
        super.act(delta);
    }
}
