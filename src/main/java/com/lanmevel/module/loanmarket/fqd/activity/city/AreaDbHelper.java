package com.lanmevel.module.loanmarket.fqd.activity.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanmevel.module.loanmarket.util.AppUtils2;
import com.lanmevel.module.loanmarket.util.SharedPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从assets拷贝area.db的数据库帮助类
 */
public class AreaDbHelper extends SQLiteOpenHelper {

    /**
     * Parts area.db.101 to .103 inclusive, concatenated in ascending order by
     * mergePartsFromAssets.
     */
    private static final int ASSET_PART_START = 101;
    private static final int ASSET_PART_END = 103;
    //The Android's default system path of your application database.
    private static String DB_PATH;

    /**
     * Default version for constructors that take none. onCreate and onUpgrade are empty, so a
     * change alters no schema.
     */
    private static int DB_VERSION = 1;
    private static String DB_NAME = "area.db";
    private static String ASSET_NAME = "area.db";

    private SQLiteDatabase mDatabase = null;
    private final Context mContext;

    public AreaDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
        mContext = context;
    }

    public AreaDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AreaDbHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public AreaDbHelper(Context context) {
        this(context, dbPath(context) + DB_NAME);
    }

    private static String dbPath(Context context) {
        DB_PATH = "/data/data/" + AppUtils2.getPackageName(context) + "/databases/";
        return DB_PATH;
    }

    public AreaDbHelper(Context context, int version) {
        this(context, dbPath(context) + DB_NAME, null, version);
        DB_PATH = "/data/data/" + AppUtils2.getPackageName(mContext) + "/databases/";
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDatabase() {
        // There is no File.exists check. A SQLiteException on open means absent; other exception
        // types propagate to the caller.
        SQLiteDatabase cdb;
        String path = DB_PATH + DB_NAME;
        try {
            cdb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            return false;
        }
        if (cdb != null) {
            cdb.close();
        }
        return cdb != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     * */
    public void copyDatabaseFromAssets() throws IOException {
        //Open your local db as the input stream
        InputStream dbFileStream = mContext.getAssets().open(ASSET_NAME);
        //Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        //target folder doesn't exist, make dir
        File dbFileDir = new File(DB_PATH);
        // mkdir creates only the last directory level; its parent must already exist.
        if(!dbFileDir.exists()){
            dbFileDir.mkdir();
        }
        //Open the empty db as the output stream
        OutputStream outputStream = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1.
        while ((length = dbFileStream.read(buffer)) > 0){
            outputStream.write(buffer, 0, length );
        }
        //Close the streams
        outputStream.flush();
        outputStream.close();
        dbFileStream.close();
    }

    /**
     * @description 从assets目录依次合并分隔文件
     * @return void
     * @exception IOException
     */
    private void mergePartsFromAssets() throws IOException {
        InputStream dbFileStream = null;
        String outFileName = DB_PATH + DB_NAME;
        //create file indicated by path if it's not exits.
        OutputStream outputStream = new FileOutputStream(outFileName);

        // Opened once without append, so any existing file is replaced by the parts joined in
        // order.
        for(int i = ASSET_PART_START; i <= ASSET_PART_END; i++){
            dbFileStream = mContext.getAssets().open(ASSET_NAME + "." + i);
            //transfer bytes from the inputfile to the output fileStream
            byte[] buffer = new byte[1024];
            int length;
            while ((length = dbFileStream.read(buffer)) > 0){
                outputStream.write(buffer, 0, length );
            }
            outputStream.flush();
            dbFileStream.close();
        }
        //Close the streams
        outputStream.close();
    }

    @Override
    public synchronized void close() {
        if(mDatabase != null){
            mDatabase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 重置数据库
     */
    public void resetDatabase() {
        boolean dbExist = checkDatabase();
        if(dbExist){
            // deleteDatabase uses the standard database directory, while checkDatabase uses
            // DB_PATH.
            mContext.deleteDatabase(DB_NAME);
        }
        try {
            // Catches only IOException. The Error thrown on a copy failure passes through.
            createDatabaseIfNeeded();
        }catch (IOException e){
        }

    }

    /**
     * 数据库不存在时从assets拷贝
     * @exception IOException
     */
    public void createDatabaseIfNeeded() throws IOException {
        // After a successful copy, "jf_db_version" is reset to an empty string. A copy failure
        // surfaces as an Error, not as an IOException.
        boolean dbExist = checkDatabase();
        if(!dbExist){
            try {
                copyDatabaseFromAssets();
                //新版本参数重置
                SharedPrefs.put(mContext, "jf_db_version", "");
            } catch (IOException e) {
                throw new Error("数据库创建失败");
            }
        }
    }

    /**
     * 删除旧的area数据库文件
     */
    public void deleteLegacyAreaDatabase() {
        // Deletes the database named "area", with no .db suffix.
        if (legacyAreaDatabaseExists()) {
            try {
                mContext.deleteDatabase("area");
            }catch (Exception e){
            }
        }
    }

    /**
     * 检查area数据库是否存在
     * @return true:存在 false:不存在
     */
    private boolean legacyAreaDatabaseExists() {
        // Opens directly with no existence check; any failure yields false.
        SQLiteDatabase sqLiteDatabase = null;
        String path = DB_PATH + "area";
        try {
            sqLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
        }
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
        return sqLiteDatabase != null;
    }
}
