// Stand-in for libGDX's WidgetGroup: a group whose children are placed by hand.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

public class WidgetGroup extends Group {
}
