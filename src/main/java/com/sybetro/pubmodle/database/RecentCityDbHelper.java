/*
 * Opens an SQLite database named ssdcity with a recentcity table holding a city name, area and
 * province ids, a date and a pinyin string.
 */
package com.sybetro.pubmodle.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class RecentCityDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ssdcity";
    private static final int DB_VERSION = 1;

    public RecentCityDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("info", "create table");
        String sql = "CREATE TABLE IF NOT EXISTS recentcity (ID integer primary key autoincrement, name varchar(40), areaId integer, date INTEGER, provinceId integer, pinyin varchar(40))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns the CREATE TABLE IF NOT EXISTS statement, so an existing table and its rows are
        // kept unchanged.
        onCreate(db);
    }
}
