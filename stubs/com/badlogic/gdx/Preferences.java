// Stand-in for libGDX's Preferences: typed puts and gets by key, remove and flush.
package com.badlogic.gdx;

public interface Preferences {
    void flush();

    void remove(String key);

    Preferences putFloat(String key, float value);

    Preferences putInteger(String key, int value);

    Preferences putLong(String key, long value);

    Preferences putString(String key, String value);

    Preferences putBoolean(String key, boolean value);

    float getFloat(String key, float defValue);

    int getInteger(String key, int defValue);

    long getLong(String key, long defValue);

    String getString(String key, String defValue);

    boolean getBoolean(String key, boolean defValue);
}
