// Stand-in for libGDX's ImageButton.
package com.badlogic.gdx.scenes.scene2d.ui;

public class ImageButton extends Button {
    public ImageButton(ImageButton.ImageButtonStyle style) {
        super(style);
    }

    public static class ImageButtonStyle extends Button.ButtonStyle {
    }
}
