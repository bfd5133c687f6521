// Stand-in for libGDX's Files: internal b(path) = app assets, local c(path) = app private files.
package com.badlogic.gdx;

import com.badlogic.gdx.c.a;

public interface Files {
    a b(String path);

    a c(String path);
}
