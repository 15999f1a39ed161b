/*
 * Keeps a singleton access object for the department table, where each row carries a category id
 * alongside the department's own id. It builds the CREATE statement from Columns and sends every
 * operation through DBManager. Single-row reads, updates and deletes match the "id" column, and
 * querybyCategoryId filters on "category_id" instead. insertDepartmentList upserts a list inside
 * one transaction without clearing anything, so rows from earlier calls and other categories
 * remain. Cursors are returned open for callers to close.
 */
package com.health.doctor.db.department;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.health.doctor.bean.DepartmentInfo;
import com.health.doctor.db.DBManager;
import com.seldafen.util.Logger;

import java.util.List;

/**
 * 科目列表
 */

public final class DepartmentInfoDB {
    private static final String TAG = DepartmentInfoDB.class.getSimpleName();

    /**
     * The SQL table name is the constant's name(), TBDepartmentInfo.
     */
    public static final PatientTable TABLE = PatientTable.TBDepartmentInfo;
    private static final String TABLE_NAME = TABLE.getTableName();

    private Context mContext;

    private static volatile DepartmentInfoDB mDao = null;

    private DepartmentInfoDB(final Context context) {
        mContext = context;
    }

    /**
     * The class lock is taken on every call, and only the application context is stored.
     */
    public static DepartmentInfoDB getInstance(Context context) {
        synchronized (DepartmentInfoDB.class) {
            if (null == mDao) {
                mDao = new DepartmentInfoDB(context.getApplicationContext());
            }
        }
        return mDao;
    }

    /**
     * 创建表
     */
    public static void createTable(SQLiteDatabase db) {
        // Produces "create table IF NOT EXISTS TBDepartmentInfo(_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,category_id INTEGER,id INTEGER,name TEXT,app_number INTEGER,pinyin
        // TEXT,deptSeq INTEGER);".
        StringBuilder localTableSql = new StringBuilder(200);

        localTableSql.append("create table IF NOT EXISTS ").append(TABLE_NAME).append('(')
                .append(Columns.Local_ID.toString())
                .append(',')
                .append(Columns.DEPARTMENT_CATEGORY_ID.toString())
                .append(',')
                .append(Columns.DEPARTMENT_ID.toString())
                .append(',')
                .append(Columns.DEPARTMENT_NAME.toString())
                .append(',')
                .append(Columns.DEPARTMENT_APP_NUMBER.toString())
                .append(',')
                .append(Columns.DEPARTMENT_PINYIN.toString())
                .append(',')
                .append(Columns.DEPARTMENT_DEPTSEQ.toString())
                .append(");");
        Logger.d(TAG, localTableSql.toString());
        // A failed CREATE is only logged, and nothing is reported to the caller.
        try {
            db.execSQL(localTableSql.toString());
        } catch (SQLException e) {
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * 表字段列
     */
    public static enum Columns {

        // 主键, 不可见列
        Local_ID("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"),

        //id
        DEPARTMENT_CATEGORY_ID("category_id", "INTEGER"),

        //id
        DEPARTMENT_ID("id", "INTEGER"),

        //科室名称
        DEPARTMENT_NAME("name", "TEXT"),

        //appoint标志
        DEPARTMENT_APP_NUMBER("app_number", "INTEGER"),

        // 拼音
        DEPARTMENT_PINYIN("pinyin", "TEXT"),

        // 科室序列
        DEPARTMENT_DEPTSEQ("deptSeq", "INTEGER");


        private String columnsName = null;
        private String columnsTypeDes = null;

        Columns(String name, String typeDes) {
            columnsName = name;
            columnsTypeDes = typeDes;
        }

        /**
         * @return the columName
         */
        public String getName() {
            return columnsName;
        }

        /**
         * The string is the column definition used by createTable. Where clauses use getName
         * instead.
         */
        @Override
        public String toString() {
            return columnsName + " " + columnsTypeDes;
        }
    }

    /**
     * 删除表
     */
    public static void dropTable(SQLiteDatabase db) {
        // There is no catch here, so an SQLException propagates.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * 插入一条数据
     */
    public boolean insert(ContentValues values) {
        // A null argument returns false after logging. A row id of -1 from DBManager counts as
        // failure.
        boolean result = false;
        if (null == values) {
            Logger.e(TAG, "try to insert a null value to table: " + TABLE_NAME);
        } else {
            long rowId = DBManager.getInstance(mContext).insert(TABLE_NAME,
                    null, values);
            result = (-1 != rowId);
        }
        return result;
    }

    /**
     * 查询数据
     *
     * @param guid 查询对象
     */
    public Cursor query(String guid) {
        // Matches the department's own id, not the category id.
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME,
                Columns.DEPARTMENT_ID.getName() + "=?", guid);
        return c;
    }

    /**
     * Returns every department stored under the given category, bound as a parameter.
     */
    public Cursor querybyCategoryId(String categoryId) {
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME,
                Columns.DEPARTMENT_CATEGORY_ID.getName() + "=?", categoryId);
        return c;
    }

    /**
     * 更新
     *
     * @param guid, contenvalues
     * @return Number of rows affected
     */
    public int update(String guid, ContentValues values) {
        // Keyed on id alone, so a department id already stored under another category is updated
        // in place, not inserted a second time.
        return DBManager.getInstance(mContext).update(TABLE_NAME, values,
                Columns.DEPARTMENT_ID.getName() + "=?", guid);
    }

    /**
     * 删除
     *
     * @return count of delete columns
     */
    public int delete(String guid) {
        return DBManager.getInstance(mContext).delete(TABLE_NAME,
                Columns.DEPARTMENT_ID.getName() + "=?", guid);
    }

    /**
     * 更新特定列
     */
    public void updateColumn(String guid, String columName, String colValue) {
        // Changes just the named column. The affected-row count is ignored.
        ContentValues localContenvalues = new ContentValues();
        localContenvalues.put(columName, colValue);
        update(guid, localContenvalues);
    }

    /**
     * 查询特定列
     */
    public String queryColum(String uid, String columName) {
        // Returns "" when the cursor is null or no row matches. Otherwise it returns the first
        // row's value.
        Cursor localCursor = DBManager.getInstance(mContext).query(TABLE_NAME, new String[]{columName}, Columns.DEPARTMENT_ID.getName() + "=?",
                new String[]{uid}, null, null, null);
        String result = "";

        if (localCursor != null) {
            if (localCursor.moveToFirst()) {
                result = localCursor.getString(localCursor.getColumnIndex(columName));
            }
            localCursor.close();
        }
        return result;
    }

    /**
     * 插入科室列表
     */
    public void insertDepartmentList(int categoryIid, List<DepartmentInfo> list) {
        // A null list does nothing. An empty list opens and commits an empty transaction.
        if (null == list) {
            return;
        }
        final SQLiteDatabase db = DBManager.getInstance(mContext).getWriteDb();
        // Any exception is logged and the transaction ends without setTransactionSuccessful, so
        // its updates and inserts are rolled back together.
        db.beginTransaction();
        try {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                DepartmentInfo item = list.get(i);
                // categoryIid is handed to the builder with each item, so every row built in this
                // call gets the same category argument.
                ContentValues cv = DepartmentInfo.buildDepartmentInfo(mContext, categoryIid, item);

                // This is an upsert: update by id first, and insert only when no row matched. A
                // list holding id 7 twice therefore ends with one row for 7.
                int result = update(String.valueOf(item.getId()), cv);
                if (result <= 0) {
                    insert(cv); // insert
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("insert department list : " + e.getMessage());
        } finally {
            db.endTransaction();
        }

    }
}
