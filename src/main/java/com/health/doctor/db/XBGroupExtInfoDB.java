/*
 * Records a member count for each group id in the TBXBGroupExtInfo table. Static createTable and
 * dropTable act on a database passed in. The lazily created single instance inserts, updates and
 * deletes rows through DBManager, matching on group_id=?. queryGroupMemberCount reads the stored
 * count back for one group and returns 0 whenever it cannot find one.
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
public final class XBGroupExtInfoDB {

    private static final String TAG = XBGroupExtInfoDB.class.getSimpleName();
    public static final DoctorTable TABLE = DoctorTable.TBXBGroupExtInfo;
    private static final String TABLE_NAME = TABLE.getTableName();
    private Context mContext;
    private static volatile XBGroupExtInfoDB mDao = null;

    /** 创建XBGroupExtInfoDB操作实例 */
    public static XBGroupExtInfoDB getInstance(Context context) {
        // Creation happens under the class lock, so only one instance is ever built, and it keeps
        // the application context.
        synchronized (XBGroupExtInfoDB.class) {
            if (mDao == null)
                mDao = new XBGroupExtInfoDB(context.getApplicationContext());
        }
        return mDao;
    }

    private XBGroupExtInfoDB(Context context) {
        mContext = context;
    }

    public enum Columns {
        Local_ID("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"),
        GROUP_XB_ID("group_id", "TEXT"),  //群组Id
        /**
         * The SQL column name is the upper-case MEMBER_COUNT. ContentValues keys and projections
         * must therefore come from getName.
         */
        MEMBER_COUNT("MEMBER_COUNT", "INTEGER");  //群组成员数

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
        // Produces create table IF NOT EXISTS TBXBGroupExtInfo(_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,group_id TEXT,MEMBER_COUNT INTEGER); here the count is the only integer
        // column.
        createSql.append("create table IF NOT EXISTS ").append(TABLE_NAME)
                .append('(').append(Columns.Local_ID.toString()).append(',')
                .append(Columns.GROUP_XB_ID.toString()).append(',')
                .append(Columns.MEMBER_COUNT.toString()).append(");");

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
            // insert does not check for an existing row with the same group_id, so calling it
            // twice for one group stores two rows.
            isInserted = (-1L != DBManager.getInstance(mContext).insert(
                    TABLE_NAME, null, cv));
        }
        return isInserted;
    }

    /** 根据groupId更新 */
    public int update(String groupId, ContentValues cv) {
        // Every row whose group_id equals groupId is changed, and the count DBManager reports is
        // returned.
        return DBManager.getInstance(mContext).update(TABLE_NAME, cv,
                Columns.GROUP_XB_ID.getName() + "=?", groupId);
    }

    /** 根据groupId删除 */
    public int deleteWithGroupId(String groupId) {
        return DBManager.getInstance(mContext).delete(TABLE_NAME,
                Columns.GROUP_XB_ID.getName() + "=?", groupId);
    }

    public int queryGroupMemberCount(final String xbGroupId) {
        // Stays 0 when no row matches, when the cursor is null, or when the query throws. Callers
        // cannot tell an unknown group from one with no members.
        int memberCount = 0;
        Cursor cursor = null;
        try {
            cursor = DBManager.getInstance(mContext).query(TABLE_NAME, new String[]{Columns.MEMBER_COUNT.getName()},
                            Columns.GROUP_XB_ID.getName() + "=?", new String[]{xbGroupId}, null, null, null);
            // If several rows share the group id, only the first row's count is read.
            if (cursor != null && cursor.moveToFirst())
                memberCount = cursor.getInt(cursor.getColumnIndex(Columns.MEMBER_COUNT.getName()));
        } catch (Exception ex) {
            Logger.e(TAG, "exception: " + ex.getMessage());
        } finally {
            // Closing the cursor in finally releases it even when reading throws.
            if (cursor != null)
                cursor.close();
        }
        return memberCount;
    }
}
