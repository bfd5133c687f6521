// Stand-in for libGDX's Texture (obfuscated graphics.m): keeps its size (read from the PNG header) and filters;
// no GL texture is made.
package com.badlogic.gdx.graphics;

import java.io.DataInputStream;
import java.io.InputStream;

public class m {
    private int width, height;
    private m.a minFilter = m.a.Nearest, magFilter = m.a.Nearest;

    public m(com.badlogic.gdx.c.a file, boolean useMipMaps) {
        try (InputStream in = file.b()) { // a missing file throws, as in libGDX
            DataInputStream data = new DataInputStream(in);
            byte[] header = new byte[16];
            data.readFully(header);
            if (header[1] == 'P' && header[2] == 'N' && header[3] == 'G') {
                width = data.readInt();
                height = data.readInt();
            }
        } catch (java.io.IOException e) {
            // too short for a PNG header: size 0 x 0
        }
    }

    /** setFilter(min, mag) */
    public void a(m.a minFilter, m.a magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** TextureFilter */
    public enum a {
        Nearest, Linear, MipMap, MipMapNearestNearest, MipMapLinearNearest, MipMapNearestLinear, MipMapLinearLinear
    }
}
