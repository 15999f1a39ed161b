/*
 * Owns the app's single SQLite file through a private SQLiteOpenHelper subclass and keeps one
 * readable and one writable handle opened at construction. Writes (insert, delete, update,
 * replace) run on writeDb under WRITE_LOCK, and reads (query, queryBySeletion, queryAll) run on
 * readDb under READ_LOCK. Each operation catches any exception, reopens its handle through
 * initWriteDb or initReadDb, retries once, and falls back to a default result if the retry also
 * throws. The helper's onCreate and onUpgrade build or migrate every table class's schema up to
 * DB_VERSION. Table classes such as AccountDB reach all of this through getInstance.
 */
package com.health.doctor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.health.doctor.db.department.DepartmentCategoryDB;
import com.health.doctor.db.department.DepartmentInfoDB;
import com.seldafen.util.Logger;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @description handler of operation of database
 */
public class DBManager {
    private static final String TAG = DBManager.class.getSimpleName();

    /**
     * 数据库存储的文件名
     */
    private static final String DB_FILENAME = "Doctor.db";

    /**
     * 当前实例
     */
    private static DBManager instance = null;

    /**
     * 禁止外部实例化
     */
    private DBManager(Context context) {
        // Opening a handle is what makes SQLiteOpenHelper run onCreate or onUpgrade. A failure
        // here is only logged and leaves that field null. The first operation on a null handle
        // then throws, which the catch in that operation turns into a reopen and retry.
        helper = new DBOpenHelper(context);

        try {
            readDb = helper.getReadableDatabase();
        } catch (Exception e) {
            Logger.e("DBManager readDb exception: " + e.getMessage());

        }
        try {
            writeDb = helper.getWritableDatabase();
        } catch (Exception e) {
            Logger.e("DBManager writeDb exception: " + e.getMessage());
        }
    }

    /**
     * 添加线程锁
     */
    private static final Lock WRITE_LOCK = new ReentrantLock();
    /**
     * There are two separate locks, so a read and a write never wait for each other. Each lock
     * only serializes operations of its own kind.
     */
    private static final Lock READ_LOCK = new ReentrantLock();

    /**
     * 获取当前实例
     */
    public static DBManager getInstance(Context context) {
        // The instance is created once, under the class lock. Only the first caller's context
        // reaches the open helper.
        synchronized (DBManager.class) {
            if (instance == null) {
                instance = new DBManager(context);
            }
        }
        return instance;
    }

    /**
     * Close errors are ignored so that the second handle is still closed if the first fails. The
     * fields stay non-null, so a later operation hits a closed handle, throws, and goes through
     * its reopen-and-retry path.
     */
    public void release() {
        try {
            if (null != readDb) {
                readDb.close();
            }
        } catch (Exception e) {
        }
        try {
            if (null != writeDb) {
                writeDb.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the new row id, or -1 if SQLite reports a failure or both attempts throw. The lock
     * is held across the reopen and the retry, so no other writer uses writeDb while it is being
     * replaced.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        long id = -1;
        try {
            // 获取可写数据库前先获取锁
            WRITE_LOCK.lock();
            id = writeDb.insert(table, nullColumnHack, values);
        } catch (Exception e) {
            Logger.e("insert exception: " + e.getMessage());
            initWriteDb();
            try {
                id = writeDb.insert(table, nullColumnHack, values);
            } catch (Exception e1) {
                Logger.e("DBManager insert exception: " + e.getMessage());
            }
        } finally {
            WRITE_LOCK.unlock();
        }
        return id;
    }

    /**
     * Returns the number of rows deleted. A result of 0 means either no match or that both
     * attempts threw.
     */
    public int delete(String table, String whereClause, String... whereArgs) {
        int delCount = 0;
        try {
            // 获取可写数据库前先获取锁
            WRITE_LOCK.lock();
            delCount = writeDb.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.e("delete exception: " + e.getMessage());
            initWriteDb();
            try {
                delCount = writeDb.delete(table, whereClause, whereArgs);
            } catch (Exception e1) {
                Logger.e("DBManager delete exception: " + e.getMessage());
            }
        } finally {
            WRITE_LOCK.unlock();
        }
        return delCount;
    }

    /**
     * Returns the number of rows changed, with 0 for no match or for two failed attempts.
     * AccountDB and DoctorInfoDB forward their guid filter here as a single bound argument.
     */
    public int update(String table, ContentValues values, String whereClause, String... whereArgs) {
        int row = 0;
        try {
            // 获取可写数据库前先获取锁
            WRITE_LOCK.lock();
            row = writeDb.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.e("update exception: " + e.getMessage());
            initWriteDb();
            try {
                row = writeDb.update(table, values, whereClause, whereArgs);
            } catch (Exception e1) {
                Logger.e("update exception: " + e.getMessage());
            }
        } finally {
            WRITE_LOCK.unlock();
        }
        return row;
    }

    /**
     * Replaces a row that conflicts on a unique key, otherwise inserts. The id starts at 0, so two
     * thrown attempts give 0, while a failure reported by SQLite itself gives -1.
     */
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        long id = 0;
        try {
            // 获取可写数据库前先获取锁
            WRITE_LOCK.lock();
            id = writeDb.replace(table, nullColumnHack, initialValues);
        } catch (Exception e) {
            Logger.e("replace exception: " + e.getMessage());
            initWriteDb();
            try {
                id = writeDb.replace(table, nullColumnHack, initialValues);
            } catch (Exception e1) {
                Logger.e("replace exception: " + e.getMessage());
            }
        } finally {
            WRITE_LOCK.unlock();
        }
        return id;
    }

    /**
     * The lock covers only creating the cursor. Rows are fetched later, outside the lock, when the
     * caller moves the cursor. The caller must close it, and the result is null if both attempts
     * throw.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cur = null;
        try {
            // 获取可读数据库前先获取锁
            READ_LOCK.lock();
            cur = readDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            initReadDb();
            try {
                cur = readDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            } catch (Exception e1) {
                Logger.e("DBManager query exception: " + e.getMessage());
            }
            Logger.e("query exception: " + e.getMessage());
        } finally {
            READ_LOCK.unlock();
        }

        return cur;
    }

    /**
     * Uses a null projection, so every column comes back. The varargs become bound arguments; for
     * example, AccountDB passes "guid=?" with a single user id.
     */
    public Cursor queryBySeletion(String table, String selection, String... selectionArgs) {
        Cursor cur = null;
        try {
            // 获取可读数据库前先获取锁
            READ_LOCK.lock();
            cur = readDb.query(table, null, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            initReadDb();
            try {
                cur = readDb.query(table, null, selection, selectionArgs, null, null, null);
            } catch (Exception e1) {
                Logger.e("DBManager queryBySeletion exception: " + e.getMessage());
            }
            Logger.e("queryBySeletion exception: " + e.getMessage());
        } finally {
            READ_LOCK.unlock();
        }

        return cur;
    }

    /**
     * Returns every row and column of the table, or null if both attempts throw.
     */
    public Cursor queryAll(String table) {
        Cursor cur = null;
        try {
            // 获取可读数据库前先获取锁
            READ_LOCK.lock();
            cur = readDb.query(table, null, null, null, null, null, null);
        } catch (Exception e) {
            initReadDb();
            Logger.e("queryAll exception: " + e.getMessage());
            try {
                cur = readDb.query(table, null, null, null, null, null, null);
            } catch (Exception e1) {
                Logger.e("DBManager queryAll exception: " + e.getMessage());
            }

        } finally {
            READ_LOCK.unlock();
        }

        return cur;
    }

    /**
     * A close failure is ignored so that the reopen still runs. If the reopen throws, readDb keeps
     * the old closed handle, so the caller's retry fails and is logged.
     */
    private void initReadDb() {
        try {
            if (null != readDb) {
                readDb.close();
            }
        } catch (Exception e) {
            Logger.e("initReadDb readDb close exception: " + e.getMessage());
            // don't care
        }

        try {
            readDb = helper.getReadableDatabase();
        } catch (Exception e) {
            Logger.e("initReadDb helper.getReadableDatabase() exception: " + e.getMessage());
        }
    }

    /**
     * This mirrors initReadDb for writeDb and is only called while WRITE_LOCK is held by the
     * operation that failed.
     */
    private void initWriteDb() {
        try {
            if (null != writeDb) {
                writeDb.close();
            }
        } catch (Exception e) {
            Logger.e("initWriteDb writeDb close exception: " + e.getMessage());
            // don't care
        }

        try {
            writeDb = helper.getWritableDatabase();
        } catch (Exception e) {
            Logger.e("initWriteDb helper.getWritableDatabase() exception: " + e.getMessage());
        }
    }

    /**
     * Code that writes through this handle directly takes no WRITE_LOCK and gets no
     * reopen-and-retry.
     */
    public SQLiteDatabase getWriteDb() {
        return writeDb;
    }

    public DBOpenHelper getDBOpenHelper() {
        return helper;
    }

    private SQLiteDatabase readDb = null;
    private SQLiteDatabase writeDb = null;
    public DBOpenHelper helper = null;

    /**
     * When this is raised, SQLiteOpenHelper calls onUpgrade the next time a file with a lower
     * stored version is opened, so each increase needs a matching step there.
     */
    public static final int DB_VERSION = 14;

    private static class DBOpenHelper extends SQLiteOpenHelper {

        /**
         * Runs only for a new database file. A new table class must be added here, in dropTables,
         * and as a step in onUpgrade.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            AccountDB.createTable(db);
            MyInfoDB.createTable(db);
            DepartmentCategoryDB.createTable(db);
            DepartmentInfoDB.createTable(db);
            DoctorInfoDB.createTable(db);
            MessageTimeDB.createTable(db);
            MessageDraftDB.createTable(db);
            XBGroupExtInfoDB.createTable(db);

        }

        /**
         * Must list the same tables as onCreate, because the two together rebuild the whole
         * schema.
         */
        private void dropTables(SQLiteDatabase db) {
            AccountDB.dropTable(db);
            MyInfoDB.dropTable(db);
            DepartmentCategoryDB.dropTable(db);
            DepartmentInfoDB.dropTable(db);
            DoctorInfoDB.dropTable(db);
            MessageTimeDB.dropTable(db);
            MessageDraftDB.dropTable(db);
            XBGroupExtInfoDB.dropTable(db);
        }

        /**
         * Steps run in order from the old version. For example, from version 11 the first block is
         * skipped and the tables for 12, 13 and 14 are created. Any version below 10 drops every
         * table and recreates it, which loses the stored data. Because createTable uses IF NOT
         * EXISTS, rerunning a step does no harm. createTable also swallows SQL errors itself, so
         * usually only dropTable failures or other exceptions reach the catch below, which also
         * rebuilds everything.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                Logger.d(TAG, "onUpgrade, oldVersion = " + oldVersion + ", newVersion = " + newVersion);
                int curVersion = oldVersion;

                if (curVersion < 10) {
                    dropTables(db);
                    onCreate(db);
                } else {
                    if (curVersion < 11) {
                        DepartmentCategoryDB.createTable(db);
                        DepartmentInfoDB.createTable(db);
                        DoctorInfoDB.createTable(db);
                        curVersion = 11;
                    }
                    if (curVersion < 12) {
                        MessageTimeDB.createTable(db);
                        curVersion = 12;
                    }
                    if (curVersion < 13) {
                        MessageDraftDB.createTable(db);
                        curVersion = 13;
                    }
                    if (curVersion < 14) {
                        XBGroupExtInfoDB.createTable(db);
                    }
                }
            } catch (Exception e) {
                Logger.e("onUpgrade exception: " + e.getMessage());
                dropTables(db);
                onCreate(db);
            }
        }

        /**
         * Passes the file name, the default cursor factory (null) and DB_VERSION, which
         * SQLiteOpenHelper compares with the version stored in the file.
         */
        DBOpenHelper(Context context) {
            super(context, DB_FILENAME, null, DB_VERSION);
        }
    }

}
