/*
 * Opens the app-private SQLite database city.db at version 1 and creates its three tables,
 * recentcity, notice and events, on first open.
 */
package com.lanmevel.module.loanmarket.fqd.activity.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库的创建与管理类
 */
public class CityTablesDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "city.db";// 数据库名
	private static final int DATABASE_VERSION = 1;// 数据库版本
	
	public CityTablesDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("info", "create table");
		// ID autoincrements; the other columns are declared without constraints.
		db.execSQL("CREATE TABLE IF NOT EXISTS recentcity (ID integer primary key autoincrement, name varchar(40), areaId integer, date INTEGER, provinceId integer)");
		db.execSQL("CREATE TABLE IF NOT EXISTS notice (ID integer primary key autoincrement, userId varchar(40),messageId varchar(40))");
		db.execSQL("CREATE TABLE IF NOT EXISTS events (ID integer primary key autoincrement, userId varchar(40),eventId varchar(40))");

	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every statement uses IF NOT EXISTS, so an upgrade only adds missing tables and leaves
		// existing ones and their rows unchanged.
		onCreate(db);
	}

}
