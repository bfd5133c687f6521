// Stand-in for libGDX's GlyphLayout (obfuscated g2d.d): setText a(font, text) measures the text; b_3 is its width.
package com.badlogic.gdx.graphics.g2d;

public class d {
    public float b_3;
    private float height;

    /** setText(font, text): width of the widest line; height cap height plus a line height per extra line. */
    public void a(b font, CharSequence text) {
        String[] lines = text.toString().split("\n", -1);
        b_3 = 0;
        for (String line : lines) b_3 = Math.max(b_3, font.lineWidth(line));
        height = font.capHeight + (lines.length - 1) * font.lineHeight;
    }

    public float getHeight() {
        return height;
    }
}
