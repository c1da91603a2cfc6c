/*
 * Builds the module's database access. DbOpenHelper opens a database file by name at schema
 * version 1. A LocalDao made from the resulting handle exposes one TableDao that shares that
 * handle.
 */
package com.lanmevel.module.loanmarket.fqd.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Entry to the module's local database: its open helper and its table DAO.
 */
public class LocalDao {
    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes the platform call onUpgrade when
     * it opens an existing file.
     */
    private static final int VERSION = 1;
    private final TableDao tableDao;

    public LocalDao(SQLiteDatabase db) {
        tableDao = new TableDao(db);
    }

    public TableDao getTableDao() {
        return tableDao;
    }

    public static class DbOpenHelper extends SQLiteOpenHelper {

        public DbOpenHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
