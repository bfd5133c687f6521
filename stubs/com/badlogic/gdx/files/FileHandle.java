// Stand-in for libGDX's FileHandle: an internal file is an app asset (Android AssetManager), a local
// file lives in the app's private files directory.
package com.badlogic.gdx.files;

import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    private final android.content.res.AssetManager assets;
    private final String path;
    private final File file;

    /** An internal (asset) file. */
    public FileHandle(android.content.res.AssetManager assets, String path) {
        this.assets = assets;
        this.path = path.replace('\\', '/');
        this.file = null;
    }

    /** A local file. */
    public FileHandle(File file) {
        this.assets = null;
        this.path = file.getPath();
        this.file = file;
    }

    public OutputStream write(boolean append) {
        if (file == null) throw new GdxRuntimeException("Cannot write to an internal file: " + path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error writing file: " + path, e);
        }
    }

    public InputStream read() {
        try {
            return file != null ? new FileInputStream(file) : assets.open(path);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path, e);
        }
    }

    /** Local files only. */
    public boolean delete() {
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
    public FileHandle sibling(String name) {
        if (file != null) return new FileHandle(new File(file.getParentFile(), name));
        int slash = path.lastIndexOf('/');
        return new FileHandle(assets, slash == -1 ? name : path.substring(0, slash + 1) + name);
    }

    public String readString() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path, e);
        }
    }

    @Override
    public String toString() {
        return path;
    }
}
