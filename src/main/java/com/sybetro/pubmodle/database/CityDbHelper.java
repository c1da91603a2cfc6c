/*
 * Provides a city database that is not built by SQL but copied whole from a bundled asset file
 * into a databases folder under the files directory that AppConfig reports. createDatabase first
 * checks whether the file opens read-only. Only if it does not, it makes the folder, deletes any
 * leftover file, creates an empty database and overwrites it with the asset bytes. resetDatabase
 * deletes the file and runs that sequence again, and deleteLegacyCityDb removes an older database
 * named city in the same folder. The folder path lives in a static field that every constructor
 * recomputes, so all instances share it.
 */
package com.sybetro.pubmodle.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.sybetro.pubmodle.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CityDbHelper extends SQLiteOpenHelper {

    private static final int SPLIT_FIRST_INDEX = 101;
    private static final int SPLIT_LAST_INDEX = 103;
    /**
     * Default version for the constructors that take none.
     */
    private static int DATABASE_VERSION = 4;
    /**
     * Shared by every instance and reassigned by refreshDatabasePath; the constructors that build
     * the path themselves read this value before that reassignment runs.
     */
    public static String DATABASE_DIR = AppConfig.getInstance().getFilesDirPath() + "/databases/";
    private static String DATABASE_NAME = "ssdproduct_city.db";
    private static String ASSET_NAME = "ssdproduct_city.db";

    private final Context appContext;
    private SQLiteDatabase database = null;
    private String LOG_TAG = "PRODUCTDBHELPER";

    /**
     * The factory argument is not forwarded, so the parent always receives null. The file methods
     * below use DATABASE_DIR + DATABASE_NAME whatever name is passed here.
     */
    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
        appContext = context;
        refreshDatabasePath();
    }

    public CityDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
        refreshDatabasePath();
    }

    public CityDbHelper(Context context, String name) {
        this(context, name, DATABASE_VERSION);
        refreshDatabasePath();
    }

    public CityDbHelper(Context context) {
        this(context, DATABASE_DIR + DATABASE_NAME);
        refreshDatabasePath();
    }

    public CityDbHelper(Context context, int version) {
        this(context, DATABASE_DIR + DATABASE_NAME,null, version);
        refreshDatabasePath();
    }

    public static String getDatabasePath() {
        return DATABASE_DIR;
    }

    public static String getDatabaseFileName() {
        return DATABASE_NAME;
    }

    /**
     * Recomputes the shared folder from AppConfig's files directory; the path ends in a slash so a
     * file name can be appended directly.
     */
    public void refreshDatabasePath() {
        if (Build.VERSION.SDK_INT >= 4.2) {
            DATABASE_DIR = AppConfig.getInstance().getFilesDirPath() + "/databases/";
        } else {
            DATABASE_DIR = AppConfig.getInstance().getFilesDirPath() + "/databases/";
        }
    }

    /**
     * 数据库不存在时，创建数据库文件并从assets拷贝数据
     */
    public void createDatabase() throws IOException {
        // A file that exists but cannot be opened counts as missing, so it is deleted and replaced
        // below.
        boolean dbExist = isDatabaseExists();
        Log.i(LOG_TAG, "dbExist: " + dbExist);
        if (!dbExist) {

            try {

                File dir = new File(DATABASE_DIR);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File dbFile = new File(DATABASE_DIR + DATABASE_NAME);
                if (dbFile.exists()) {
                    dbFile.delete();
                }

                //按照数据库名字创建数据库文件
                SQLiteDatabase.openOrCreateDatabase(dbFile, null).close();

                //将assets下的数据库文件拷贝过去
                copyFromAssets();
            } catch (IOException e) {
                // Rethrown as an Error rather than an IOException, so a caller that catches
                // IOException, such as resetDatabase, does not catch it.
                throw new Error("数据库创建失败");
            }
        }
    }

    /**
     * 检查数据库是否存在
     */
    private boolean isDatabaseExists() {
        SQLiteDatabase checkDb = null;
        String dbPath = DATABASE_DIR + DATABASE_NAME;
        try {
            // Any exception while opening, not only a missing file, makes this check return false.
            checkDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            //数据库不存在
        }
        if (checkDb != null) {
            checkDb.close();
        }
        Log.i(LOG_TAG, "checkDataBase: " + (checkDb == null ? false : true));
        return checkDb == null ? false : true;
    }

    /**
     * 从asset中拷贝数据库至相应文件夹下
     *
     * @throws IOException
     */
    private void copyFromAssets() throws IOException {
        // Copies in 1024-byte chunks until read returns no bytes, overwriting the empty database
        // created just before.
        InputStream myInput = appContext.getAssets().open(ASSET_NAME);
        String outFileName = DATABASE_DIR + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    //将assets下拆分的数据库文件依次合并拷贝到数据库文件中
    private void assembleSplitDatabase() throws IOException {
        String outFileName = DATABASE_DIR + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        for (int i = SPLIT_FIRST_INDEX; i < SPLIT_LAST_INDEX + 1; i++) {
            InputStream myInput = appContext.getAssets().open(ASSET_NAME + "." + i);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
        }
        myOutput.close();
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }

    /**
     * Left empty because the tables come from the asset copy in createDatabase, so neither a new
     * file nor a version change runs SQL here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void resetDatabase() {
        // Deletes the file under DATABASE_DIR. createDatabase then copies again
        // only if the file no longer opens. An IOException from that step is ignored.
        if (isDatabaseExists()) {
            SQLiteDatabase.deleteDatabase(new File(DATABASE_DIR + DATABASE_NAME));
        }
        try {
            createDatabase();
        } catch (IOException e) {
        }
    }

    public void deleteLegacyCityDb() {
        if (isLegacyDatabaseExists()) {
            SQLiteDatabase.deleteDatabase(new File(DATABASE_DIR + "city"));
        }
    }


    /**
     * 旧的城市数据库是否存在
     */
    private boolean isLegacyDatabaseExists() {
        boolean legacyExist;
        SQLiteDatabase checkDb = null;
        String dbPath = DATABASE_DIR + "city";
        try {
            // Only SQLiteException is caught here, while isDatabaseExists catches every exception.
            checkDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDb != null) {
            checkDb.close();
        }

        legacyExist = checkDb == null ? false : true;
        return legacyExist;
    }
}
