/*
 * Keeps the database handle given at construction and hands the same instance back; it opens and
 * closes nothing itself.
 */
package com.lanmevel.module.loanmarket.fqd.db.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * DAO over the local database handle.
 */
public class TableDao {
    private final SQLiteDatabase db;

    public TableDao(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }
}
