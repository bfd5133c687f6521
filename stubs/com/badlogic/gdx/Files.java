// Stand-in for libGDX's Files: internal(path) = app assets, local(path) = app private files.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    FileHandle internal(String path);

    FileHandle local(String path);
}
