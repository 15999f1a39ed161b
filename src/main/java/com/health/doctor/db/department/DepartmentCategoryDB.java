/*
 * Keeps a singleton access object for the department category table, building the table's CREATE
 * statement from the Columns enum and sending every read and write through DBManager. Single-row
 * operations match rows on the "id" column, with the caller's guid bound as a parameter.
 * insertDepartmentCategoryList replaces the whole table inside one transaction on DBManager's
 * writable database: it clears every row, then for each item tries an update by id and inserts
 * when no row changed. query and queryAll return open cursors without closing them, so callers
 * must close them.
 */
package com.health.doctor.db.department;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.health.doctor.bean.Departments;
import com.health.doctor.db.DBManager;
import com.seldafen.util.Logger;

import java.util.List;

/**
 * 科目列表
 */

public final class DepartmentCategoryDB {
    private static final String TAG = DepartmentCategoryDB.class.getSimpleName();

    /**
     * The SQL table name is the enum constant's name(), so renaming TBDepartmentCategory renames
     * the table.
     */
    public static final PatientTable TABLE = PatientTable.TBDepartmentCategory;
    private static final String TABLE_NAME = TABLE.getTableName();

    private Context mContext;

    private static volatile DepartmentCategoryDB mDao = null;

    private DepartmentCategoryDB(final Context context) {
        mContext = context;
    }

    /**
     * The class lock is taken on every call, not only the first. The application context is kept,
     * so the singleton holds no reference to the caller's Activity or other short-lived context.
     */
    public static DepartmentCategoryDB getInstance(Context context) {
        synchronized (DepartmentCategoryDB.class) {
            if (null == mDao) {
                mDao = new DepartmentCategoryDB(context.getApplicationContext());
            }
        }
        return mDao;
    }

    /**
     * 创建表
     */
    public static void createTable(SQLiteDatabase db) {
        // Produces "create table IF NOT EXISTS TBDepartmentCategory(_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,id INTEGER,name TEXT,app_number INTEGER,pinyin TEXT,deptSeq INTEGER);",
        // with each column written by Columns.toString as its name plus its type.
        StringBuilder localTableSql = new StringBuilder(150);

        localTableSql.append("create table IF NOT EXISTS ").append(TABLE_NAME).append('(')
                .append(Columns.Local_ID.toString())
                .append(',')
                .append(Columns.CATEGORY_ID.toString())
                .append(',')
                .append(Columns.CATEGORY_NAME.toString())
                .append(',')
                .append(Columns.CATEGORY_APP_NUMBER.toString())
                .append(',')
                .append(Columns.CATEGORY_PINYIN.toString())
                .append(',')
                .append(Columns.HOSPITAL_DEPTSEQ.toString())
                .append(");");
        Logger.d(TAG, localTableSql.toString());
        // An SQLException is logged and swallowed, so the caller cannot tell whether the table was
        // created.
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
        CATEGORY_ID("id", "INTEGER"),

        //科室名称
        CATEGORY_NAME("name", "TEXT"),

        //科室的appointable标志
        CATEGORY_APP_NUMBER("app_number", "INTEGER"),

        // 拼音
        CATEGORY_PINYIN("pinyin", "TEXT"),

        // 科室序列
        HOSPITAL_DEPTSEQ("deptSeq", "INTEGER");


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
         * getName supplies bare column names for where clauses, while toString gives the column
         * definition used in CREATE, e.g. "pinyin TEXT".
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
        // Unlike createTable, this has no catch, so an SQLException reaches the caller.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * 插入一条数据
     */
    public boolean insert(ContentValues values) {
        // A null argument is logged and returns false. Otherwise a row id of -1 from
        // DBManager.insert is treated as failure.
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
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME,
                Columns.CATEGORY_ID.getName() + "=?", guid);
        return c;
    }

    /**
     * 查询全部科室类别
     */
    public Cursor queryAll() {
        // A null selection is passed, so the rows are not filtered by id.
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME,
                null);
        return c;
    }

    /**
     * 更新
     *
     * @param guid, contenvalues
     * @return Number of rows affected
     */
    public int update(String guid, ContentValues values) {
        // Returns the number of rows whose id equals guid. A result of 0 means no such row, and
        // insertDepartmentCategoryList uses that to decide to insert.
        return DBManager.getInstance(mContext).update(TABLE_NAME, values,
                Columns.CATEGORY_ID.getName() + "=?", guid);
    }

    /**
     * 删除
     *
     * @return count of delete columns
     */
    public int delete(String guid) {
        return DBManager.getInstance(mContext).delete(TABLE_NAME,
                Columns.CATEGORY_ID.getName() + "=?", guid);
    }

    /**
     * 删除全部科室
     */
    public int clearAllDepartment() {
        // A null where clause removes every row in the table.
        return DBManager.getInstance(mContext).delete(TABLE_NAME,
                null);
    }

    /**
     * 更新特定列
     */
    public void updateColumn(String guid, String columName, String colValue) {
        // Only the one key is put, so only that column changes. The row count from update is
        // discarded.
        ContentValues localContenvalues = new ContentValues();
        localContenvalues.put(columName, colValue);
        update(guid, localContenvalues);
    }

    /**
     * 查询特定列
     */
    public String queryColum(String uid, String columName) {
        // Reads only the first matching row, looked up by column name in a one-column projection.
        // It returns "" when the cursor is null or nothing matches.
        Cursor localCursor = DBManager.getInstance(mContext).query(TABLE_NAME, new String[]{columName}, Columns.CATEGORY_ID.getName() + "=?",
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
    public void insertDepartmentCategoryList(List<Departments> list) {
        // A null list leaves the table untouched. An empty list still clears the table and
        // commits.
        if (null == list) {
            return;
        }
        final SQLiteDatabase db = DBManager.getInstance(mContext).getWriteDb();
        // The clear and the writes commit only when the loop completes. If any exception occurs,
        // it is logged and endTransaction runs without setTransactionSuccessful, so SQLiteDatabase
        // rolls back this transaction's work.
        db.beginTransaction();
        try {
            // Because the table is emptied first, the update below can only hit rows added earlier
            // in this same list. For example, if id 5 appears twice, the second copy updates the
            // first copy's row instead of adding another.
            clearAllDepartment();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                Departments item = list.get(i);
                ContentValues cv = Departments.buildDepartments(mContext, item);

                int result = update(String.valueOf(item.getId()), cv);
                if (result <= 0) {
                    insert(cv); // insert
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // This is the one-argument Logger.d, so the message carries no TAG.
            Logger.d("insert departments category list : " + e.getMessage());
        } finally {
            db.endTransaction();
        }

    }
}
