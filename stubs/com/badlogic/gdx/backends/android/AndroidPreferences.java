// Stand-in for libGDX's AndroidPreferences: Preferences over SharedPreferences; puts wait for flush().
// Those Gdx.app hands out follow the running app's context, as Android keeps one SharedPreferences per name a process.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import com.badlogic.gdx.Preferences;

public class AndroidPreferences implements Preferences {
    private final SharedPreferences prefs;
    private final String name;
    private SharedPreferences.Editor editor;

    public AndroidPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
        this.name = null;
    }

    AndroidPreferences(String name) {
        this.prefs = null;
        this.name = name;
    }

    private SharedPreferences prefs() {
        return name == null ? prefs : AndroidBackend.appContext.getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) editor = prefs().edit();
        return editor;
    }

    @Override
    public void flush() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    @Override
    public void remove(String key) {
        edit().remove(key);
    }

    @Override
    public Preferences putFloat(String key, float value) {
        edit().putFloat(key, value);
        return this;
    }

    @Override
    public Preferences putInteger(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    @Override
    public Preferences putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    @Override
    public Preferences putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    @Override
    public Preferences putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    @Override
    public int getInteger(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
