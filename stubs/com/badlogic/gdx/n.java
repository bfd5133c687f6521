// Stand-in for libGDX's Preferences (obfuscated n): puts a(key, value), flush a(), remove a(key), gets b(key, default).
package com.badlogic.gdx;

public interface n {
    void a();

    void a(String key);

    n a(String key, float value);

    n a(String key, int value);

    n a(String key, long value);

    n a(String key, String value);

    n a(String key, boolean value);

    float b(String key, float defValue);

    int b(String key, int defValue);

    long b(String key, long defValue);

    String b(String key, String defValue);

    boolean b(String key, boolean defValue);
}
