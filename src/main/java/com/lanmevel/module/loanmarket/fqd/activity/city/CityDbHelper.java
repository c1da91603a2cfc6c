package com.lanmevel.module.loanmarket.fqd.activity.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanmevel.module.loanmarket.util.AppUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从assets拷贝cities.db的数据库帮助类
 */
public class CityDbHelper extends SQLiteOpenHelper {

    /**
     * Part suffixes run 101 to 103 inclusive. mergePartsFromAssets reads cities.db.101, .102 and
     * .103 in that order.
     */
    private static final int ASSET_PART_START = 101;
    private static final int ASSET_PART_END = 103;
    //The Android's default system path of your application database.
    private static String DB_PATH;

    /**
     * Used by constructors that take no version. onCreate and onUpgrade are empty, so a version
     * change alters no tables.
     */
    private static int DB_VERSION = 4;
    private static String DB_NAME = "cities.db";
    private static String ASSET_NAME = "cities.db";

    private SQLiteDatabase mDatabase = null;
    private final Context mContext;

    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
        mContext = context;
    }

    public CityDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public CityDbHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public CityDbHelper(Context context) {
        this(context, context.getDatabasePath(DB_NAME).getParent() + "/" + DB_NAME);
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    public CityDbHelper(Context context, int version) {
        this(context, context.getDatabasePath(DB_NAME).getParent() + "/" + DB_NAME, null, version);
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies the database from the assets if it doesn't exist yet.
     * */
    public void createDatabaseIfNeeded(){
        // Copies only when checkDatabase finds no openable file. An IOException is logged and
        // swallowed, so the caller gets no failure signal.
        boolean dbExist = checkDatabase();
        if(!dbExist){
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                Log.e("TAG", "数据库创建失败");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDatabase(){
        // A file that exists but cannot be opened read-only counts as missing and is overwritten
        // by the next copy.
        boolean checkDb = false;
        String path = DB_PATH + DB_NAME;
        File dbFile = new File(path);
        if(dbFile.exists()){
            SQLiteDatabase sqLiteDatabase = null;
            try{
                sqLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            }catch (Exception e){
                return checkDb;
            }
            if(sqLiteDatabase != null){
                sqLiteDatabase.close();
            }
            checkDb = sqLiteDatabase != null;
        }
        return checkDb;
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
        // Copies in 1024-byte chunks until read returns -1 at end of stream.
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

        // The output stream is opened once without append, so the parts are concatenated in
        // ascending order into a file that replaces any existing one.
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

    /**
     * 重置数据库
     */
    public void resetDatabase() {
        boolean dbExist = checkDatabase();
        if(dbExist){
            // deleteDatabase resolves DB_NAME in the app's standard database directory, while the
            // checks use DB_PATH. They refer to the same file only when DB_PATH points there.
            mContext.deleteDatabase(DB_NAME);
        }
        // Any exception from re-creating is swallowed.
        try {
            createDatabaseIfNeeded();
        }catch (Exception e){
        }

    }

    /**
     * 删除旧的city数据库文件
     */
    public void deleteLegacyCityDatabase() {
        if (legacyCityDatabaseExists()) {
            try {
                // Deletes the database named "city", with no .db suffix. CityTablesDbHelper uses
                // "city.db", which is a different file.
                mContext.deleteDatabase("city");
            }catch (Exception e){
            }
        }
    }

    /**
     * 检查city数据库是否存在
     * @return true:存在 false:不存在
     */
    private boolean legacyCityDatabaseExists() {
        // Unlike checkDatabase, an open failure here is swallowed and the method returns false.
        boolean checkDb = false;
        String path = DB_PATH + "city";
        File dbFile = new File(path);
        if (dbFile.exists()) {
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            } catch (Exception e) {
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
            checkDb = sqLiteDatabase != null;
        }
        return checkDb;
    }
}
