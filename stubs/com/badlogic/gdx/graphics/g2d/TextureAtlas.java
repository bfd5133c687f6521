// Stand-in for libGDX's TextureAtlas: reads the libGDX .atlas text format (old and new layouts: pages,
// region names, xy/size or bounds, split, index); page images become (undrawn) textures.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectSet;
import java.util.ArrayList;

public class TextureAtlas {
    final ArrayList<TextureAtlas.AtlasRegion> regions = new ArrayList<>();
    final ObjectSet<Texture> textures = new ObjectSet<>();

    public TextureAtlas(FileHandle file) {
        String text;
        try {
            text = file.readString();
        } catch (RuntimeException e) {
            throw new GdxRuntimeException("Error reading texture atlas file: " + file.path(), e);
        }
        Texture page = null;
        TextureAtlas.AtlasRegion region = null;
        boolean pageNext = true;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                pageNext = true;
                continue;
            }
            int colon = line.indexOf(':');
            if (pageNext) {
                page = new Texture(file.sibling(line), false);
                textures.add(page);
                region = null;
                pageNext = false;
            } else if (colon == -1) {
                region = new TextureAtlas.AtlasRegion(page, line);
                regions.add(region);
            } else if (region != null) {
                region.set(line.substring(0, colon).trim(), ints(line.substring(colon + 1)));
            }
        }
    }

    private static int[] ints(String values) {
        String[] parts = values.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String v = parts[i].trim();
            result[i] = v.matches("-?\\d+") ? Integer.parseInt(v) : v.equals("true") ? 1 : 0;
        }
        return result;
    }

    /** The first region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (TextureAtlas.AtlasRegion region : regions) if (region.name.equals(name)) return region;
        return null;
    }

    public ObjectSet<Texture> getTextures() {
        return textures;
    }

    /** A region without splits gives a patch with no borders. */
    public NinePatch createPatch(String name) {
        TextureAtlas.AtlasRegion region = findRegion(name);
        if (region == null) throw new IllegalArgumentException("Region not found in atlas: " + name);
        int[] s = region.splits != null && region.splits.length >= 4 ? region.splits : new int[4];
        return new NinePatch(region, s[0], s[1], s[2], s[3]);
    }

    public static class AtlasRegion extends TextureRegion {
        public final String name;
        int x, y, width, height, index = -1;
        int[] splits;

        AtlasRegion(Texture texture, String name) {
            super(texture, 0, 0);
            this.name = name;
        }

        void set(String key, int[] v) {
            switch (key) {
                case "xy": x = v[0]; y = v[1]; break;
                case "size": width = v[0]; height = v[1]; break;
                case "bounds": x = v[0]; y = v[1]; width = v[2]; height = v[3]; break;
                case "split": splits = v; break;
                case "index": index = v[0]; break;
                default: break;
            }
        }

        @Override
        public int getRegionWidth() {
            return width;
        }

        @Override
        public int getRegionHeight() {
            return height;
        }

        /** left, right, top, bottom; null without a nine-patch split. */
        public int[] getSplits() {
            return splits;
        }
    }
}
