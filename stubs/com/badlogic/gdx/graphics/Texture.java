// Stand-in for libGDX's Texture: keeps its size (read from the PNG header) and filters;
// no GL texture is made.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import java.io.DataInputStream;
import java.io.InputStream;

public class Texture {
    private int width, height;
    private Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest, magFilter = Texture.TextureFilter.Nearest;

    public Texture(FileHandle file, boolean useMipMaps) {
        try (InputStream in = file.read()) { // a missing file throws, as in libGDX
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

    public void setFilter(Texture.TextureFilter minFilter, Texture.TextureFilter magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public enum TextureFilter {
        Nearest, Linear, MipMap, MipMapNearestNearest, MipMapLinearNearest, MipMapNearestLinear, MipMapLinearLinear
    }
}
