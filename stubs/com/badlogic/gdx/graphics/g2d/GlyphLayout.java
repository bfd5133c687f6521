// Stand-in for libGDX's GlyphLayout: setText(font, text) measures the text into width and height.
package com.badlogic.gdx.graphics.g2d;

public class GlyphLayout {
    public float width;
    private float height;

    /** Width of the widest line; height cap height plus a line height per extra line. */
    public void setText(BitmapFont font, CharSequence text) {
        String[] lines = text.toString().split("\n", -1);
        width = 0;
        for (String line : lines) width = Math.max(width, font.lineWidth(line));
        height = font.capHeight + (lines.length - 1) * font.lineHeight;
    }

    public float getHeight() {
        return height;
    }
}
