// Stand-in for libGDX's FileHandle (obfuscated c.a): an internal file is an app asset (Android AssetManager), a local
// file lives in the app's private files directory.
package com.badlogic.gdx.c;

import com.badlogic.gdx.utils.h;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class a {
    private final android.content.res.AssetManager assets;
    private final String path;
    private final File file;

    /** An internal (asset) file. */
    public a(android.content.res.AssetManager assets, String path) {
        this.assets = assets;
        this.path = path.replace('\\', '/');
        this.file = null;
    }

    /** A local file. */
    public a(File file) {
        this.assets = null;
        this.path = file.getPath();
        this.file = file;
    }

    /** write(append) */
    public OutputStream a(boolean append) {
        if (file == null) throw new h("Cannot write to an internal file: " + path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            throw new h("Error writing file: " + path, e);
        }
    }

    /** read */
    public InputStream b() {
        try {
            return file != null ? new FileInputStream(file) : assets.open(path);
        } catch (IOException e) {
            throw new h("Error reading file: " + path, e);
        }
    }

    /** delete (local files only) */
    public boolean p() {
        return file != null && file.delete();
    }

    public String path() {
        return path;
    }

    public boolean exists() {
        if (file != null) return file.exists();
        try (InputStream in = assets.open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A file of the given name in the same directory. */
    public a sibling(String name) {
        if (file != null) return new a(new File(file.getParentFile(), name));
        int slash = path.lastIndexOf('/');
        return new a(assets, slash == -1 ? name : path.substring(0, slash + 1) + name);
    }

    public String readString() {
        try (InputStream in = b()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new h("Error reading file: " + path, e);
        }
    }

    @Override
    public String toString() {
        return path;
    }
}
