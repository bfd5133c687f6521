// Stand-in for libGDX's BitmapFont: reads the glyph metrics, line height and kerning of a text
// .fnt file (AngelCode format) so text can be measured; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.HashMap;
import java.util.Map;

public class BitmapFont {
    /** width, height, xoffset, yoffset, xadvance per character. */
    final Map<Integer, int[]> glyphs = new HashMap<>();
    final Map<Long, Integer> kernings = new HashMap<>();
    private final TextureRegion region;
    private final boolean flip;
    float lineHeight, base, capHeight;

    public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
        this.region = region;
        this.flip = flip;
        String text;
        try {
            text = fontFile.readString();
        } catch (RuntimeException e) {
            throw new GdxRuntimeException("Error loading font file: " + fontFile.path(), e);
        }
        for (String line : text.split("\r?\n")) {
            Map<String, String> v = fields(line);
            if (line.startsWith("common ")) {
                lineHeight = num(v, "lineHeight");
                base = num(v, "base");
            } else if (line.startsWith("char ")) {
                glyphs.put((int) num(v, "id"), new int[] {(int) num(v, "width"), (int) num(v, "height"),
                        (int) num(v, "xoffset"), (int) num(v, "yoffset"), (int) num(v, "xadvance")});
            } else if (line.startsWith("kerning ")) {
                kernings.put(((long) num(v, "first") << 32) | (long) num(v, "second"), (int) num(v, "amount"));
            }
        }
        for (char c : "MNBDCEFKAGHIJLOPQRSTUVWXZ".toCharArray()) {
            int[] g = glyphs.get((int) c);
            if (g != null) {
                capHeight = g[1];
                break;
            }
        }
        if (capHeight == 0) capHeight = base;
    }

    private static Map<String, String> fields(String line) {
        Map<String, String> map = new HashMap<>();
        for (String part : line.trim().split("\\s+")) {
            int eq = part.indexOf('=');
            if (eq > 0) map.put(part.substring(0, eq), part.substring(eq + 1).replace("\"", ""));
        }
        return map;
    }

    private static float num(Map<String, String> v, String key) {
        try {
            return Float.parseFloat(v.get(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Width of one line: the advances of all glyphs but the last, plus the last one's offset and width. */
    float lineWidth(CharSequence line) {
        float width = 0;
        int[] last = null;
        int previous = -1;
        for (int i = 0; i < line.length(); i++) {
            int ch = line.charAt(i);
            int[] g = glyphs.get(ch);
            if (g == null) continue;
            if (last != null) width += last[4];
            Integer kerning = previous == -1 ? null : kernings.get(((long) previous << 32) | ch);
            if (kerning != null) width += kerning;
            last = g;
            previous = ch;
        }
        return last == null ? width : width + last[2] + last[0];
    }
}
