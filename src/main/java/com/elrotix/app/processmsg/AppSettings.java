/*
 * Keeps a few app-wide settings (main and splash activity names, an icon resource and an ad
 * resource) in the default shared preferences, reached through one lazily created instance.
 * Setters write through to preferences synchronously with commit and return the instance so calls
 * can be chained. Getters always read preferences back rather than the fields, so values survive
 * restarts.
 */
package com.elrotix.app.processmsg;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {
    private static AppSettings instance;
    private SharedPreferences prefs;
    private String mainActivity;
    private String splashActivity;
    private int iconRes;

    /**
     * Lazy creation is not synchronized, and the first caller's context decides whose default
     * preferences every later call uses.
     */
    public static AppSettings getInstance(Context context){
        if (instance == null)
            instance = new AppSettings(context);
        return instance;
    }

    public int getAdRes(){
        return prefs.getInt("AD_RES",0);
    }

    public String getMainActivity(){
        return prefs.getString("MAIN_ACTIVITY","");
    }

    public int getIconRes() {
        return prefs.getInt("ICON_RES",0);
    }

    public String getSplashActivity(){
        return prefs.getString("SPLASH_ACTIVITY","");
    }

    public AppSettings setMainActivity(String activity){
        this.mainActivity = activity;
        prefs.edit().putString("MAIN_ACTIVITY",activity).commit();
        return this;
    }

    public AppSettings setSplashActivity(String splash){
        this.splashActivity = splash;
        prefs.edit().putString("SPLASH_ACTIVITY",splash).commit();
        return this;
    }

    /**
     * Rejects 0, which is the same value getIconRes returns when no icon was ever stored.
     */
    public AppSettings setIconRes(int res){
        if (res == 0 )
            throw new IllegalArgumentException("icon res is 0");
        this.iconRes = res;
        prefs.edit().putInt("ICON_RES",res).commit();
        return this;
    }

    private AppSettings(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
