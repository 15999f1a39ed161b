/*
 * Holds doctor profile rows in the TBDoctorInfo table: text columns keyed by a guid string. Static
 * createTable and dropTable act on a database passed in. The single shared instance does insert,
 * query, update and delete through DBManager, each matching on guid=?. updateColumn and queryColum
 * narrow this to one column named by the caller, so that name must match a Columns name. The
 * ACCOUNTTYPE constants are not read by any method here.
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
 * 
 */
public final class MyInfoDB {

    public static final int ACCOUNTTYPE_PHONE_OR_EMAIL = 1;   //手机或邮箱
    public static final int ACCOUNTTYPE_QQ = 2;             //QQ
    public static final int ACCOUNTTYPE_SINA = 3;           //新浪

    private static final String TAG = MyInfoDB.class.getSimpleName();
    public static final DoctorTable TABLE = DoctorTable.TBDoctorInfo;
    private static final String TABLE_NAME = TABLE.getTableName();
    private Context mContext;
    private static volatile MyInfoDB mDao = null;

    /** 创建MyInfoDB操作实例 */
    public static MyInfoDB getInstance(Context context) {
        // The context is stored as passed, not as its application context. It therefore stays
        // referenced for as long as this shared instance lives, and later calls ignore their
        // argument.
        synchronized (MyInfoDB.class) {
            if (mDao == null) {
                mDao = new MyInfoDB(context);
            }
        }
        return mDao;
    }

    private MyInfoDB(Context context) {
        mContext = context;
    }

    public enum Columns {
        Local_ID("_id", "INTEGER PRIMARY KEY AUTOINCREMENT"),
        USER_GUID("guid", "TEXT"),
        DOCTOR_NAME("doctor_name", "TEXT"),
        AVATAR("avatar", "TEXT"),
        DOCTOR_TITLE("title", "TEXT"),
        INTRODUCTION("introduction", "TEXT"),
        WORK_CARD_IMAGE("work_card_image", "TEXT"),
        CERTIFICATE_IMAGE("certificate_image", "TEXT"),
        HOSPITAL_NAME("hospital_name", "TEXT"),
        DEPARTMENT_ID("department_id", "TEXT")
        ;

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
        StringBuilder createSql = new StringBuilder(200);

        // Produces _id INTEGER PRIMARY KEY AUTOINCREMENT followed by nine TEXT columns in this
        // order: guid, doctor_name, avatar, title, introduction, work_card_image,
        // certificate_image, hospital_name and department_id. Appending a Columns constant without
        // adding it here leaves that column out of the table.
        createSql.append("create table IF NOT EXISTS ").append(TABLE_NAME)
                .append('(').append(Columns.Local_ID.toString()).append(',')
                .append(Columns.USER_GUID.toString()).append(',')
                .append(Columns.DOCTOR_NAME.toString()).append(',')
                .append(Columns.AVATAR.toString()).append(',')
                .append(Columns.DOCTOR_TITLE.toString()).append(',')
                .append(Columns.INTRODUCTION.toString()).append(',')
                .append(Columns.WORK_CARD_IMAGE.toString()).append(',')
                .append(Columns.CERTIFICATE_IMAGE.toString()).append(',')
                .append(Columns.HOSPITAL_NAME.toString()).append(',')
                .append(Columns.DEPARTMENT_ID.toString()).append(");");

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

    /* 查询 */
    public Cursor query(String guid) {
        // The cursor is returned open, and the caller must close it. Nothing here stops several
        // rows from sharing one guid.
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME,
                Columns.USER_GUID.getName() + "=?", guid);
        return c;
    }

    /* 更新 */
    public int update(String guid, ContentValues cv) {
        // Every row with this guid is changed, and the count DBManager reports is returned.
        return DBManager.getInstance(mContext).update(TABLE_NAME, cv,
                Columns.USER_GUID.getName() + "=?", guid);
    }

    /* 删除 */
    public int delete(String guid) {
        return DBManager.getInstance(mContext).delete(TABLE_NAME,
                Columns.USER_GUID.getName() + "=?", guid);
    }

    /**
     * Builds a one-entry ContentValues, for example doctor_name set to the given value, and
     * updates every row with this guid. The returned count is dropped, so the caller is not told
     * when no row matched.
     */
    public void updateColumn(String guid, String columName, String colValue) {
        final ContentValues cv = new ContentValues();
        cv.put(columName, colValue);
        update(guid, cv);
    }

    /* 查询 */
    public String queryColum(String guid, String columName) {
        // Only the requested column is projected, so columName must be a real column name such as
        // Columns.AVATAR.getName().
        Cursor cursor = DBManager
                .getInstance(mContext)
                .query(TABLE_NAME, new String[] { columName },
                        Columns.USER_GUID.getName() + "=?",
                        new String[] { guid }, null, null, null);
        // An empty string is returned when no row matches, while a stored SQL NULL comes back from
        // getString as null.
        String value = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(columName));
            }
            cursor.close();
        }
        return value;
    }
}
