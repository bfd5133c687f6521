// Stand-in for Sugar ORM's SugarContext (the real library ships only as an Android aar): opens
// the app's record database over Android's SQLite.
package com.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SugarContext {
    private static SugarContext instance;
    private final SQLiteOpenHelper helper;

    private SugarContext(Context context) {
        helper = new SQLiteOpenHelper(context, "Sugar.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SugarContext(context.getApplicationContext());
        }
    }

    public static synchronized void terminate() {
        if (instance != null) {
            instance.helper.close();
            instance = null;
        }
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            throw new IllegalStateException("SugarContext.init(context) was not called");
        }
        return instance.helper.getWritableDatabase();
    }
}
