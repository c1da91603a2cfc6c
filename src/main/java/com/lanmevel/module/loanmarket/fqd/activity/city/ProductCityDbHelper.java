/*
 * Installs a prebuilt SQLite database, shipped as an app asset, into the app's databases directory
 * and manages that copy. createDatabase first checks whether a database at that path can be
 * opened. If it cannot, it creates the directory and an empty database file, then overwrites that
 * file with the asset's bytes. resetDatabase deletes the copy and repeats the install, and
 * deleteLegacyDatabase removes a database named "city". onCreate and onUpgrade are empty, so the
 * schema and rows come only from the asset. The directory path is a static field shared by every
 * instance and rewritten by each constructor.
 */
package com.lanmevel.module.loanmarket.fqd.activity.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProductCityDbHelper extends SQLiteOpenHelper {
    /**
     * Numbered asset suffixes for copyPartsFromAssets, inclusive at both ends: files
     * "product_city.db.101" through "product_city.db.103" are read in that order.
     */
    private static final int PART_START = 101;
    private static final int PART_END = 103;
    /**
     * Version handed to SQLiteOpenHelper by the two-argument constructor; onUpgrade is empty, so
     * changing it runs no migration.
     */
    private static int DB_VERSION = 4;

    /**
     * Static, so one resolveDatabasePath call changes the path for all instances; every file path
     * here is this directory plus databaseName or "city".
     */
    private static String databasePath = "/data/data/com.lanmevel.module.loanmarket.fqd/databases/";
    private static String databaseName = "product_city.db";
    private static String assetName = "product_city.db";
    private SQLiteDatabase database = null;
    private String TAG = "PRODUCTDBHELPER";
    private final Context context;

    /**
     * The factory parameter is not forwarded; super always receives null.
     */
    public ProductCityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
        this.context = context;
        resolveDatabasePath();
    }

    public ProductCityDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
        resolveDatabasePath();
    }

    public ProductCityDbHelper(Context context, String name) {
        this(context, name, DB_VERSION);
        resolveDatabasePath();
    }

    public ProductCityDbHelper(Context context) {
        // The name is built from databasePath before this constructor's own resolveDatabasePath
        // call runs, so it uses whatever value the static field holds at that moment.
        this(context, databasePath + databaseName);
        resolveDatabasePath();
    }

    public ProductCityDbHelper(Context context, int version) {
        this(context, databasePath + databaseName, null, version);
        resolveDatabasePath();
    }

    /**
     * Points databasePath at the app's data directory plus "/databases/"; the else branch restores
     * the hard-coded package path.
     */
    public void resolveDatabasePath() {
        if (Build.VERSION.SDK_INT >= 4.2) {
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/com.lanmevel.module.loanmarket.fqd/databases/";
        }
    }

    /**
     * Does nothing when databaseExists reports an openable database. An IOException is rethrown as
     * an Error, which is not an IOException, so resetDatabase's catch does not stop it.
     */
    public void createDatabase() throws IOException {
        boolean dbExist = databaseExists();
        Log.i(TAG, "dbExist: " + dbExist);
        if (!dbExist) {
            try {
                File dir = new File(databasePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(databasePath + databaseName);
                if (file.exists()) {
                    // A file that exists but could not be opened read-only is removed before being
                    // recreated.
                    file.delete();
                }
                // Opening and closing creates an empty database file; copyDatabaseFromAssets then
                // truncates it through FileOutputStream and writes the asset over it.
                SQLiteDatabase.openOrCreateDatabase(file, null).close();

                copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("数据库创建失败");
            }
        }
    }

    /**
     * A database counts as present only if it opens read-only; any exception, such as a missing or
     * unreadable file, yields false.
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        String myPath = databasePath + databaseName;
        try {
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        Log.i(TAG, "checkDataBase: " + (checkDB != null));
        return checkDB == null ? false : true;
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = context.getAssets().open(assetName);//获取打包在asset中的文件
        String outFileName = databasePath + databaseName;

        OutputStream myOutPut = new FileOutputStream(outFileName); // 边读边输出。

        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutPut.write(buffer, 0, length);
        }
        myOutPut.flush();
        myOutPut.close();
        myInput.close();
    }

    private void copyPartsFromAssets() throws IOException {
        String outFileName = databasePath + databaseName;
        OutputStream myOutPut = new FileOutputStream(outFileName); // 边读边输出。
        // Writes all three part assets back to back into one output stream, so the result is their
        // concatenation in suffix order.
        for (int i = PART_START; i < PART_END + 1; i++) {
            InputStream myInput = context.getAssets().open(assetName + "." + i);//获取打包在asset中的文件

            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutPut.write(buffer, 0, length);
            }
            myOutPut.flush();
            myInput.close();
        }
        myOutPut.close();
    }


    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void resetDatabase() {
        if (databaseExists()) {
            // Deletes by name through Context.deleteDatabase, which resolves the name in the app's
            // default databases directory.
            context.deleteDatabase(databaseName);
        }
        try {
            createDatabase();
        } catch (IOException e) {
        }
    }

    public void deleteLegacyDatabase() {
        if (legacyDatabaseExists()) {
            context.deleteDatabase("city");
        }
    }

    /**
     * Unlike databaseExists, this catches only SQLiteException, so other exceptions from
     * openDatabase propagate.
     */
    private boolean legacyDatabaseExists() {
        SQLiteDatabase checkDB = null;
        String myPath = databasePath + "city";
        try {
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB == null ? false : true;
    }
}
