// Stand-in for libGDX's scene2d Label (real name); its LabelStyle carries the real-named field font.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.b;

public class Label extends com.badlogic.gdx.e.a.b.f {
    public Label(CharSequence text, LabelStyle style) {
        super(text, style.sync());
    }

    public static class LabelStyle extends com.badlogic.gdx.e.a.b.f.a {
        public b font;

        public LabelStyle() {
        }

        public LabelStyle(b font, Color color) {
            super(font, color);
            this.font = font;
        }

        LabelStyle sync() {
            if (font != null) a = font;
            return this;
        }
    }
}
