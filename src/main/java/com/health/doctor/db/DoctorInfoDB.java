/*
 * Caches doctor profiles in an SQLite table whose schema comes from the Columns enum and whose
 * table name comes from PatientTable.TBDoctorInfo. createTable and dropTable run raw SQL for
 * DBManager's open helper. The instance methods go through the DBManager singleton, matching the
 * guid column against the given id as a bound argument. Two updateColumn overloads write either a
 * text or an integer value to one column. getInstance must be called before any instance method,
 * and it keeps only the application context.
 */
package com.health.doctor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.health.doctor.db.department.PatientTable;
import com.seldafen.util.Logger;

public final class DoctorInfoDB {
    /**
     * getName gives the bare column name for keys and where clauses. toString gives the name with
     * its type for CREATE TABLE; for example, DOCTOR_FRIEND.toString() is "friend INTEGER".
     */
    public enum Columns {
        Local_ID                ("_id",                 "INTEGER PRIMARY KEY AUTOINCREMENT"),
        DOCTOR_GUID             ("guid",                "TEXT"),
        DOCTOR_AVATAR           ("avatar",              "TEXT"),
        DOCTOR_NAME             ("doctor_name",         "TEXT"),
        DOCTOR_TITLE            ("title",               "TEXT"),
        DOCTOR_SKILL            ("skill",               "TEXT"),
        DOCTOR_INTRODUCTION     ("introduction",        "TEXT"),
        DOCTOR_HOSPITAL_NAME    ("hospital_name",       "TEXT"),
        DOCTOR_DEPARTMENT_NAME  ("department_name",     "TEXT"),
        /**
         * These two columns are INTEGER, and the int overload of updateColumn writes them as
         * numbers rather than text.
         */
        DOCTOR_FRIEND           ("friend",              "INTEGER"),
        DOCTOR_APPLY_FRIEND     ("apply_friend",        "INTEGER");
        private String columnsName = null; // 数据库字段名称.
        private String columnsTypeDes = null; // 数据库字段类型.
        private Columns(String name, String typeDes) {
            columnsName = name;
            columnsTypeDes = typeDes;
        }

        public String getName(){
            return columnsName;
        }

        public String toString(){
            return columnsName + " " + columnsTypeDes;
        }
    };

    private static final String TAG = DoctorInfoDB.class.getSimpleName();
    /**
     * The table name comes from PatientTable, not from DoctorTable as in AccountDB.
     */
    public static final PatientTable TABLE = PatientTable.TBDoctorInfo;
    private static final String TABLE_NAME = TABLE.getTableName();

    private Context mContext;
    private static volatile DoctorInfoDB mDao;

    /**
     * The class lock ensures one instance. The first caller's context is kept, and later ones are
     * ignored.
     */
    public static DoctorInfoDB getInstance(Context context) {
        synchronized (DoctorInfoDB.class) {
            if (mDao == null) {
                DoctorInfoDB temp = new DoctorInfoDB(context.getApplicationContext());
                mDao = temp;
            }
        }
        return mDao;
    }

    // 设置成私有的构造方法，将类的构造函数的访问级别设置为Private，这样外部就无法使用new来创建该类的对象。
    private DoctorInfoDB(Context context) {
        mContext = context;
    }

    /**
     * Also called from DBManager's onUpgrade for files older than version 11. Because of IF NOT
     * EXISTS, an existing table is left untouched, including when a column is added here later.
     * SQL errors are logged and swallowed.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder createSql = new StringBuilder(256);
        createSql.append("create table IF NOT EXISTS ").append(TABLE_NAME).append('(')
                .append(Columns.Local_ID.toString()).append(',')
                .append(Columns.DOCTOR_GUID.toString()).append(',')
                .append(Columns.DOCTOR_AVATAR.toString()).append(',')
                .append(Columns.DOCTOR_NAME.toString()).append(',')
                .append(Columns.DOCTOR_TITLE.toString()).append(',')
                .append(Columns.DOCTOR_SKILL.toString()).append(',')
                .append(Columns.DOCTOR_INTRODUCTION.toString()).append(',')
                .append(Columns.DOCTOR_HOSPITAL_NAME.toString()).append(',')
                .append(Columns.DOCTOR_DEPARTMENT_NAME.toString()).append(',')
                .append(Columns.DOCTOR_FRIEND.toString()).append(',')
                .append(Columns.DOCTOR_APPLY_FRIEND.toString())
                .append(");");
        Logger.d(TAG, createSql.toString());
        try {
            db.execSQL(createSql.toString());
        } catch (SQLException e) {
            Logger.e(TAG, e.toString());
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        // Any SQL exception reaches the caller, which is DBManager's dropTables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * inser record.
     * @param cv ContentValues.
     * @return true: insert success, false otherwise.
     */
    public boolean insert(ContentValues cv) {
        // A null ContentValues is reported as failure without a database call.
        if (null == cv) {
            Logger.e(TAG, "try to insert a null value to table: " + TABLE_NAME);
            return false;
        }
        long ret = -1;
        ret = DBManager.getInstance(mContext).insert(TABLE_NAME, null, cv);
        // -1 is DBManager's value both for a row SQLite rejected and for two failed attempts.
        return -1 != ret;
    }

    /**
     * query by record.
     * @param guid Code of Doctor.
     * @return Cursor.
     */
    public Cursor query(String guid) {
        // Returns every column of the rows whose guid matches, or null if both query attempts
        // fail. The caller must close the cursor.
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME, Columns.DOCTOR_GUID.getName()+"=?", guid);
        return c;
    }

    /**
     * update by codes
     * @param guid
     *            Doctor Code.
     * @param cv
     *            set values.
     * @return number of affected rows
     */
    public int update(String guid, ContentValues cv) {
        // Returns the number of rows changed, and 0 when no doctor has this guid or the write
        // failed.
        int row = DBManager.getInstance(mContext).update(TABLE_NAME, cv, Columns.DOCTOR_GUID.getName()+"=?", guid);
        return row;
    }

    /**
     * delete by code.
     * @param guid
     *            a Doctor Code.
     * @return the number of rows affected if a whereClause is passed in, 0 otherwise.
     */
    public int delete(String guid) {
        // Returns the number of rows removed, with 0 for no match or failure.
        int del = DBManager.getInstance(mContext).delete(TABLE_NAME, Columns.DOCTOR_GUID.getName()+"=?", guid);
        return del;
    }

    /**
     * update by columName and value.
     * @param guid Doctor Code.
     * @param columName Column.
     * @param colValue Column value.
     */
    public void updateColumn(String guid, String columName, String colValue) {
        // The value is stored as text, and the row count from update is discarded.
        ContentValues cv = new ContentValues();
        cv.put(columName, colValue);
        update(guid, cv);
    }

    /**
     * update by columName and value.
     * @param guid Doctor Code.
     * @param columName Column.
     * @param colValue Column value.
     */
    public void updateColumn(String guid, String columName, int colValue) {
        // The value is stored as an integer, which suits the friend and apply_friend columns.
        ContentValues cv = new ContentValues();
        cv.put(columName, colValue);
        update(guid, cv);
    }

    /**
     * query by columName
     * @param uid User Id.
     * @param columName Column.
     */
    public String queryColum(String uid ,String columName) {
        // Although the parameter is named uid, it is matched against the doctor guid column. For
        // example, queryColum(g, "title") selects the title of the row whose guid is g. The result
        // is "" when the cursor is null or no row matches, and null when the stored value is SQL
        // NULL.
        String str = "";
        Cursor c = DBManager.getInstance(mContext).query(TABLE_NAME, new String[] { columName },
                Columns.DOCTOR_GUID.getName() + "=?", new String[] { uid }, null, null, null);

        if (c != null) {
            if (c.moveToFirst()) {
                str = c.getString(c.getColumnIndex(columName));
            }
            c.close();
        }
        return str;
    }

}
