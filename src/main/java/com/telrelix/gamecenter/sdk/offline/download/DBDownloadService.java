package com.telrelix.gamecenter.sdk.offline.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据库下载服务
 */
class DBDownloadService extends DownloadService {
    private static final String              TAG                            = "DBFileService";
    private static final String              DB_NAME                        = "down_record.db";
    private static final int                 DB_VERSION                     = 1;

    private static final String              TABLE_NAME_DOWNLOAD_INFO       = "t_download_info";
    /**
     * Used as the query projection, so every column read back in getRecord must appear here.
     */
    private static final String[]            TABLE_DOWNLOAD_INFO_KEYS       = { "id", "file_name",
            "thread_num", "file_size", "save_path", "download_url", "block", "md5" };
    
    private static final String              KEY_ID                         = "id";
    private static final String              KEY_FILE_NAME                  = "file_name";
    private static final String              KEY_THREAD_NUM                 = "thread_num";
    private static final String              KEY_FILE_SIZE                  = "file_size";
    private static final String              KEY_SAVE_PATH                  = "save_path";
    private static final String              KEY_DOWNLOAD_URL               = "download_url";
    private static final String              KEY_BLOCK                      = "block";
    private static final String              KEY_MD5                        = "md5";

    
    private static final String              CREATE_TABLE_DOWNLOAD_INFO     = "create table "
            + TABLE_NAME_DOWNLOAD_INFO + "(" + KEY_ID
            + " INTEGER PRIMARY KEY autoincrement," + KEY_FILE_NAME + " varchar(100),"
            + KEY_THREAD_NUM + " INTEGER," + KEY_FILE_SIZE + " INTEGER," + KEY_BLOCK + " INTEGER,"
            + KEY_SAVE_PATH + " varchar(100)," + KEY_DOWNLOAD_URL + " varchar(256)," + KEY_MD5
            + " varchar(256))";
    private static final String              DROP_TABLE_DOWNLOAD_INFO       = "drop table if exists "
            + TABLE_NAME_DOWNLOAD_INFO;

    private static final String              TABLE_NAME_THREADS_INFO        = "t_threads_info";
    /**
     * The length column holds the byte count a thread has finished, not an offset.
     */
    private static final String[]            TABLE_THREADS_INFO_KEYS        = { "thread_id",
            "length", "download_url" };
 
    private static final String              KEY_THREAD_ID                  = "thread_id";
    private static final String              KEY_LENGTH                     = "length";
    private static final String              KEY_DOWNLOAD_SIZE              = "download_size";


    private static final String              CREATE_TABLE_THREADS_INFO      = "create table "
            + TABLE_NAME_THREADS_INFO + "(" + KEY_THREAD_ID + " INTEGER," + KEY_LENGTH
            + " INTEGER," + KEY_DOWNLOAD_URL + " VARCHAR(256))";
    private static final String              DROP_TABLE_THREADS_INFO        = "drop table if exists "
            + TABLE_NAME_THREADS_INFO;

    

    /**
     * Static so all instances share one helper; every method locks on it, which serializes
     * database access across instances.
     */
    private static DBHelper                  dbHelper                       = null;

    private Context                          mContext;

    /**
     * Initialization
     * 
     * @param context
     */
    public DBDownloadService(Context context) {
        super(context);
        mContext = context;
        // Only the first instance's context builds the helper; later contexts are ignored for
        // database access.
        if (dbHelper == null) {
            dbHelper = new DBHelper(mContext);
        }
    }

    @Override
    public DownloadRecord getRecord(String downloadUrl) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query(TABLE_NAME_DOWNLOAD_INFO, TABLE_DOWNLOAD_INFO_KEYS,
                    KEY_DOWNLOAD_URL + "=?", new String[] { String.valueOf(downloadUrl) }, null, null, null);
            DownloadRecord record = null;

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    record = new DownloadRecord();
                    record.id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                    record.downloadUrl = cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD_URL));
                    record.fileName = cursor.getString(cursor.getColumnIndex(KEY_FILE_NAME));
                    record.savePath = cursor.getString(cursor.getColumnIndex(KEY_SAVE_PATH));
                    record.threadNum = cursor.getInt(cursor.getColumnIndex(KEY_THREAD_NUM));
                    record.fileSize = cursor.getInt(cursor.getColumnIndex(KEY_FILE_SIZE));
                    record.block = cursor.getInt(cursor.getColumnIndex(KEY_BLOCK));
                    record.md5 = cursor.getString(cursor.getColumnIndex(KEY_MD5));

                    // The cursor and database are closed before getData, which opens the database
                    // again under the same lock.
                    cursor.close();
                    db.close();

                    record.data = getData(record.downloadUrl);
                    
                    if (record != null) {
                        Integer downloadSize = 0;
                        if (record.data != null) {
                            for (Map.Entry<Integer, Integer> entry : record.data.entrySet()) {
                                downloadSize += entry.getValue();
                            }
                        }
                        record.downloadSize = downloadSize;
                    }

                } else {
                    cursor.close();
                    db.close();
                }
            } else {
                db.close();
            }

            return record;
        }
    }

    /**
     * Each entry maps a thread id to its byte count; entries for unknown thread ids are inserted.
     */
    @Override
    public void updateData(String downloadUrl, Map<Integer, Integer> data) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (Map.Entry<Integer, Integer> entry : data.entrySet()) {
                    ContentValues values = new ContentValues();
                    values.put(KEY_LENGTH, entry.getValue());
                    // 若该记录不存在则不会更新进数据库
                    int flag = db.update(
                            TABLE_NAME_THREADS_INFO,
                            values,
                            KEY_DOWNLOAD_URL + "=? and " + KEY_THREAD_ID + "=?",
                            new String[] { String.valueOf(downloadUrl), String.valueOf(entry.getKey()) });

                    // Zero rows updated means no row exists for this URL and thread yet, so one is
                    // inserted instead.
                    if (flag <= 0) {
                        values.put(KEY_THREAD_ID, entry.getKey());
                        values.put(KEY_LENGTH, entry.getValue());
                        values.put(KEY_DOWNLOAD_URL, downloadUrl);
                        db.insert(TABLE_NAME_THREADS_INFO, null, values);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.i("debug", "database error "+e.toString());
            } finally{
                db.endTransaction();
            }
            
            db.close();
        }
    }

    @Override
    public ConcurrentHashMap<Integer, Integer> getData(String downloadUrl) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query(TABLE_NAME_THREADS_INFO, TABLE_THREADS_INFO_KEYS,
                    KEY_DOWNLOAD_URL + "=?", new String[] { String.valueOf(downloadUrl) }, null, null, null);

            ConcurrentHashMap<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int threadId = cursor.getInt(cursor.getColumnIndex(KEY_THREAD_ID));
                    int pos = cursor.getInt(cursor.getColumnIndex(KEY_LENGTH));
                    data.put(threadId, pos);
                }
                cursor.close();
            }
            db.close();
            return data;
        }
    }
    
    @Override
    public void createRecord(DownloadRecord record) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_FILE_SIZE, record.fileSize);
            values.put(KEY_FILE_NAME, record.fileName);
            values.put(KEY_SAVE_PATH, record.savePath);
            values.put(KEY_THREAD_NUM, record.threadNum);
            values.put(KEY_DOWNLOAD_URL, record.downloadUrl);
            values.put(KEY_BLOCK, record.block);
            values.put(KEY_MD5, record.md5);

            // The insert does not check for an existing URL, so calling this twice leaves
            // duplicate info rows, and getRecord reads only the first.
            db.insert(TABLE_NAME_DOWNLOAD_INFO, null, values);
            db.close();

            ConcurrentHashMap<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();
            for (int i = 1; i <= record.threadNum; i++) {
                data.put(i, 0);
            }

            // Called while holding the lock; the nested synchronized block on the same monitor is
            // reentrant.
            updateData(record.downloadUrl, data);
        }
    }

    @Override
    public void deleteRecord(String downloadUrl) {
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(TABLE_NAME_DOWNLOAD_INFO, KEY_DOWNLOAD_URL + "=?", new String[] { String.valueOf(downloadUrl) });
            db.delete(TABLE_NAME_THREADS_INFO, KEY_DOWNLOAD_URL + "=?", new String[] { String.valueOf(downloadUrl) });
            db.close();
        }
    }

    /*
     * 继承并连接数据库
     */
    class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int dbVersion) {
            // The name, factory and version arguments are ignored; the fixed database name and
            // version are always used.
            super(context, DB_NAME, null, DB_VERSION);// 不需要设置version,永远生成一个文件
        }

        public DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_DOWNLOAD_INFO);
            db.execSQL(CREATE_TABLE_THREADS_INFO);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(DROP_TABLE_THREADS_INFO);
            db.execSQL(DROP_TABLE_DOWNLOAD_INFO);
            onCreate(db);
        }

    }
}
