// Stand-in for libGDX's scene2d Label: text, style, font scale and alignment; its size starts
// as the text's size in the style's font (read from the .fnt metrics).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class Label extends Actor {
    private final StringBuilder text = new StringBuilder();
    private Label.LabelStyle style;
    private float fontScaleX = 1, fontScaleY = 1;
    private int labelAlign = Align.left;

    public Label(CharSequence text, Label.LabelStyle style) {
        this.style = style;
        if (text != null) this.text.append(text);
        setSize(getPrefWidth(), getPrefHeight());
    }

    public CharSequence getText() {
        return text;
    }

    public int getLabelAlign() {
        return labelAlign;
    }

    public float getFontScaleX() {
        return fontScaleX;
    }

    public void setText(CharSequence newText) {
        text.setLength(0);
        if (newText != null) text.append(newText);
    }

    public void setFontScale(float x, float y) {
        fontScaleX = x;
        fontScaleY = y;
    }

    public void setAlignment(int align) {
        labelAlign = align;
    }

    public void setFontScale(float scale) {
        setFontScale(scale, scale);
    }

    public Label.LabelStyle getStyle() {
        return style;
    }

    /** The text's width in the style's font at the current font scale. */
    private float getPrefWidth() {
        if (style == null || style.font == null) return 0;
        GlyphLayout layout = new GlyphLayout();
        layout.setText(style.font, text);
        return layout.width * fontScaleX;
    }

    private float getPrefHeight() {
        if (style == null || style.font == null) return 0;
        GlyphLayout layout = new GlyphLayout();
        layout.setText(style.font, text);
        return layout.getHeight() * fontScaleY;
    }

    public static class LabelStyle {
        public BitmapFont font;
        public Color fontColor;

        public LabelStyle() {
        }

        public LabelStyle(BitmapFont font, Color color) {
            this.font = font;
            fontColor = color;
        }
    }
}
