/*
 * Stores one text draft per message id in the TBMessageDraft table. Static createTable and
 * dropTable work on a database passed in. A lazily created shared instance does its insert,
 * update, query and delete through DBManager, matching rows with message_id=?. Columns supplies
 * each column's name and SQL type, and createTable joins these into the create statement.
 */
package com.health.doctor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.seldafen.util.Logger;

/**
 * Description:模块化的数据访问，也是Dao
 */
public final class MessageDraftDB {

    private static final String TAG = MessageDraftDB.class.getSimpleName();
    public static final DoctorTable TABLE = DoctorTable.TBMessageDraft;
    private static final String TABLE_NAME = TABLE.getTableName();
    private Context mContext;
    /**
     * The one shared instance, created on the first getInstance call.
     */
    private static volatile MessageDraftDB mDao = null;

    /** 创建MessageDraftDB操作实例 */
    public static MessageDraftDB getInstance(Context context) {
        // The null check and the creation run under the class lock, so two threads calling at once
        // cannot build two instances. Only the application context is kept.
        synchronized (MessageDraftDB.class) {
            if (mDao == null)
                mDao = new MessageDraftDB(context.getApplicationContext());
        }
        return mDao;
    }

    private MessageDraftDB(Context context) {
        mContext = context;
    }

    public enum Columns {
        Local_ID("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"),
        MESSAGE_ID("message_id", "TEXT"),
        MESSAGE_DRAFT("message_draft", "TEXT");

        Columns(String name, String typeDes) {
            columnsName = name;
            columnsTypeDes = typeDes;
        }

        public String getName() {
            return columnsName;
        }

        public String toString() {
            // Yields the column definition used in create table, for example "message_id TEXT";
            // selections and ContentValues keys must use getName instead.
            return columnsName + " " + columnsTypeDes;
        }

        private String columnsName = null;
        private String columnsTypeDes = null;
    }

    public static void createTable(SQLiteDatabase db) {
        StringBuilder createSql = new StringBuilder(256);
        // Builds create table IF NOT EXISTS TBMessageDraft(_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,message_id TEXT,message_draft TEXT); and the IF NOT EXISTS lets it run
        // again on a database that already has the table.
        createSql.append("create table IF NOT EXISTS ").append(TABLE_NAME)
                .append('(').append(Columns.Local_ID.toString()).append(',')
                .append(Columns.MESSAGE_ID.toString()).append(',')
                .append(Columns.MESSAGE_DRAFT.toString()).append(");");
        Logger.d(TAG, createSql.toString());
        try {
            db.execSQL(createSql.toString());
        } catch (SQLException ex) {
            // A failed create is only logged, so the caller gets no sign that the table is
            // missing.
            Logger.e(TAG, ex.toString());
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /** 插入 */
    public boolean insert(ContentValues cv) {
        boolean isInserted = false;
        if (cv == null) {
            Logger.e(TAG, "try to insert a null value to table: " + TABLE_NAME);
        } else {
            // A returned row id of -1 counts as failure; any other value counts as inserted.
            isInserted = (-1L != DBManager.getInstance(mContext).insert(
                    TABLE_NAME, null, cv));
        }
        return isInserted;
    }

    /** 根据messageId更新 */
    public int update(String messageId, ContentValues cv) {
        // Every row whose message_id equals messageId is changed, and the count DBManager reports
        // is returned.
        return DBManager.getInstance(mContext).update(TABLE_NAME, cv,
                Columns.MESSAGE_ID.getName() + "=?", messageId);
    }

    /** 根据messageId查找草稿 */
    public String queryMessageDraftWithId(String messageId) {
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME,
                Columns.MESSAGE_ID.getName() + "=?", messageId);
        // An empty string is returned when no row matches or the cursor is null, so a missing
        // draft looks the same as an empty one.
        String draftContext = "";
        if (c != null) {
            // If several rows share the id, only the first one is read.
            if (c.moveToFirst()) {
                draftContext = c.getString(c.getColumnIndex(Columns.MESSAGE_DRAFT.getName()));
            }
            c.close();
        }
        return draftContext;
    }

    /** 根据messageId删除 */
    public int deleteWithMessageId(String messageId) {
        return DBManager.getInstance(mContext).delete(TABLE_NAME,
                Columns.MESSAGE_ID.getName() + "=?", messageId);
    }
}
