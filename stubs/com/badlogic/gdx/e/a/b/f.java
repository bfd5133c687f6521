// Stand-in for libGDX's scene2d Label (obfuscated e.a.b.f): text, style, font scale and alignment; its size starts
// as the text's size in the style's font (read from the .fnt metrics).
package com.badlogic.gdx.e.a.b;

public class f extends com.badlogic.gdx.e.a.b_2 {
    private final StringBuilder text = new StringBuilder();
    private f.a style;
    private float fontScaleX = 1, fontScaleY = 1;
    private int labelAlign = 8;

    public f(CharSequence text, f.a style) {
        this.style = style;
        if (text != null) this.text.append(text);
        c(getPrefWidth(), getPrefHeight());
    }

    /** getText */
    public CharSequence A() {
        return text;
    }

    /** getLabelAlign */
    public int C() {
        return labelAlign;
    }

    /** getFontScaleX */
    public float D() {
        return fontScaleX;
    }

    /** setText */
    public void a(CharSequence newText) {
        text.setLength(0);
        if (newText != null) text.append(newText);
    }

    /** setFontScale(x, y) */
    public void e(float x, float y) {
        fontScaleX = x;
        fontScaleY = y;
    }

    /** setAlignment */
    public void e(int align) {
        labelAlign = align;
    }

    /** setFontScale(scale) */
    public void h(float scale) {
        e(scale, scale);
    }

    /** getStyle */
    public f.a z() {
        return style;
    }

    /** The text's width in the style's font at the current font scale. */
    private float getPrefWidth() {
        if (style == null || style.a == null) return 0;
        com.badlogic.gdx.graphics.g2d.d layout = new com.badlogic.gdx.graphics.g2d.d();
        layout.a(style.a, text);
        return layout.b_3 * fontScaleX;
    }

    private float getPrefHeight() {
        if (style == null || style.a == null) return 0;
        com.badlogic.gdx.graphics.g2d.d layout = new com.badlogic.gdx.graphics.g2d.d();
        layout.a(style.a, text);
        return layout.getHeight() * fontScaleY;
    }

    /** LabelStyle: font a, fontColor b. */
    public static class a {
        public com.badlogic.gdx.graphics.g2d.b a;
        public com.badlogic.gdx.graphics.b b;

        public a() {
        }

        public a(com.badlogic.gdx.graphics.g2d.b font, com.badlogic.gdx.graphics.b color) {
            a = font;
            b = color;
        }
    }
}
