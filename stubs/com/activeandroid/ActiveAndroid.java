// Stand-in for ActiveAndroid's entry point: opens the app's SQLite database, transactions, raw SQL.
package com.activeandroid;

import android.content.Context;

import com.activeandroid.util.Log;

public final class ActiveAndroid {

    public static void initialize(Context context) {
        Cache.initialize(context);
    }

    public static void setLoggingEnabled(boolean enabled) {
        Log.setEnabled(enabled);
    }

    public static void dispose() {
        Cache.dispose();
    }

    public static void execSQL(String sql, Object[] bindArgs) {
        Cache.openDatabase().execSQL(sql, Cache.toSqlArgs(bindArgs));
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
