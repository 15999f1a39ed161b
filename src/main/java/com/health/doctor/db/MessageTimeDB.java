/*
 * Keeps message id and time pairs in the TBMessageTime table. Static createTable and dropTable act
 * on a database passed in. A single lazily created instance inserts, queries and deletes rows
 * through DBManager, matching on message_id or message_time. The two query methods return open
 * cursors that the caller must close, while hasData closes its own. deleteWithMessageIds groups
 * many single-id deletes inside one transaction on DBManager's writable database.
 */
package com.health.doctor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.seldafen.util.Logger;

import java.util.List;

/**
 * Description:模块化的数据访问，也是Dao
 */
public final class MessageTimeDB {

    private static final String TAG = MessageTimeDB.class.getSimpleName();
    public static final DoctorTable TABLE = DoctorTable.TBMessageTime;
    private static final String TABLE_NAME = TABLE.getTableName();
    private Context mContext;
    private static volatile MessageTimeDB mDao = null;

    /** 创建MessageTimeDB操作实例 */
    public static MessageTimeDB getInstance(Context context) {
        // The check and the creation share the class lock, so concurrent first calls still yield
        // one instance, and only the application context is held.
        synchronized (MessageTimeDB.class) {
            if (mDao == null)
                mDao = new MessageTimeDB(context.getApplicationContext());
        }
        return mDao;
    }

    private MessageTimeDB(Context context) {
        mContext = context;
    }

    public enum Columns {
        Local_ID("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"),
        MESSAGE_ID("message_id", "TEXT"), MESSAGE_TIME("message_time", "TEXT");

        Columns(String name, String typeDes) {
            columnsName = name;
            columnsTypeDes = typeDes;
        }

        public String getName() {
            return columnsName;
        }

        public String toString() {
            return columnsName + " " + columnsTypeDes;
        }

        private String columnsName = null;
        private String columnsTypeDes = null;
    }

    /** 创建表 */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder createSql = new StringBuilder(150);
        // Produces create table IF NOT EXISTS TBMessageTime(_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,message_id TEXT,message_time TEXT); with the time stored as text, not as a
        // number.
        createSql.append("create table IF NOT EXISTS ").append(TABLE_NAME)
                .append('(').append(Columns.Local_ID.toString()).append(',')
                .append(Columns.MESSAGE_ID.toString()).append(',')
                .append(Columns.MESSAGE_TIME.toString()).append(");");

        Logger.d(TAG, createSql.toString());
        try {
            db.execSQL(createSql.toString());
        } catch (SQLException ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    /** 删除表 */
    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /** 插入 */
    public boolean insert(ContentValues cv) {
        boolean isInserted = false;
        if (cv == null) {
            Logger.e(TAG, "try to insert a null value to table: " + TABLE_NAME);
        } else {
            isInserted = (-1L != DBManager.getInstance(mContext).insert(
                    TABLE_NAME, null, cv));
        }
        return isInserted;
    }

    /**
     * The cursor comes back unclosed and may be null; the caller owns it and must close it.
     */
    public Cursor queryWithMessageId(String messageId) {
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME,
                Columns.MESSAGE_ID.getName() + "=?", messageId);
        return c;
    }

    /**
     * Times are compared as text, so messageTime must be written exactly as it was stored. The
     * caller must close the returned cursor.
     */
    public Cursor queryWithMessageTime(String messageTime) {
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME,
                Columns.MESSAGE_TIME.getName() + "=?", messageTime);
        return c;
    }

    /** 根据messageId删除 */
    public int deleteWithMessageId(String messageId) {
        return DBManager.getInstance(mContext).delete(TABLE_NAME,
                Columns.MESSAGE_ID.getName() + "=?", messageId);
    }

    /** 批量删除 */
    public void deleteWithMessageIds(List<String> messageIds) {
        // A null list does nothing. An empty list opens and commits a transaction that deletes
        // nothing.
        if (messageIds != null) {
            // The per-id deletes go through DBManager, so they fall under this transaction only if
            // DBManager uses this same writable database.
            SQLiteDatabase db = DBManager.getInstance(mContext).getWriteDb();
            db.beginTransaction();
            try {
                for (String messageId : messageIds) {
                    deleteWithMessageId(messageId);
                }
                // This is reached only if every delete finishes without throwing. Otherwise
                // endTransaction rolls back the whole batch, and the exception is only logged.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.d("deleteWithMessageIds : " + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    /** 查询是否有数据 */
    public boolean hasData() {
        boolean res = false;
        Cursor cursor = DBManager.getInstance(mContext).queryAll(TABLE_NAME);
        if (cursor != null) {
            // Any row at all makes this true.
            if (cursor.getCount() > 0) {
                res = true;
            }
            cursor.close();
        }
        return res;
    }

    /** 删除表中所有的数据项 */
    public void clearAllData() {
        DBManager.getInstance(mContext).delete(TABLE_NAME, null); // 删除所有项
    }

}
