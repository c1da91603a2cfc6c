/*
 * Opens a named SQLite database through LocalDao.DbOpenHelper once, at construction, and then
 * exposes that database and the TableDao built on it. Both getters return the same objects for the
 * lifetime of the manager.
 */
package com.lanmevel.module.loanmarket.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanmevel.module.loanmarket.fqd.db.dao.LocalDao;
import com.lanmevel.module.loanmarket.fqd.db.dao.TableDao;

public class LocalDbManager {
    private LocalDao.DbOpenHelper helper;
    private SQLiteDatabase database;
    private LocalDao dao;
    private TableDao tableDao;

    public LocalDbManager(Context context, String dbName) {
        init(context, dbName);
    }

    private void init(Context context, String dbName) {
        helper = new LocalDao.DbOpenHelper(context, dbName);
        // getReadableDatabase may create or upgrade the database on disk, so constructing this
        // class does I/O and belongs off the main thread for large databases.
        database = helper.getReadableDatabase();
        dao = new LocalDao(database);
        tableDao = dao.getTableDao();
    }

    public TableDao getTableDao() {
        return tableDao;
    }

    public SQLiteDatabase getDatabase(){
        return database;
    }
}
