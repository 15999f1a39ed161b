/*
 * Keeps the signed-in user's account records in an SQLite table whose schema comes from the
 * Columns enum. createTable and dropTable run raw SQL on the database that the open helper passes
 * in. The instance methods go through the DBManager singleton and match the guid column against a
 * user id passed as a bound argument, never spliced into the SQL. getInstance must be called
 * before any instance method. It keeps only the application context, so the context a caller
 * passes in is not retained.
 */
package com.health.doctor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.seldafen.util.Logger;

public final class AccountDB {
    public static final int ACCOUNTTYPE_PHONE_OR_EMAIL = 1;
    public static final int ACCOUNTTYPE_QQ = 2;
    public static final int ACCOUNTTYPE_SINA = 3;
    
    /**
     * Each constant pairs a column name with its SQL type. getName gives the bare name used as a
     * ContentValues key and in where clauses. toString gives the name with its type for CREATE
     * TABLE; for example, EXPIRE.toString() is "expire INTEGER".
     */
    public enum Columns
    {
        /**
         * This column is an autoincrement primary key, so insert never has to supply it and SQLite
         * assigns the row id that DBManager.insert returns.
         */
        Local_ID        ("_id",             "INTEGER PRIMARY KEY AUTOINCREMENT"),
        USER_GUID       ("guid",            "TEXT"),
        LOGIN_GUID      ("login",           "TEXT"),
        USER_TOKEN      ("token",           "TEXT"),
        EXPIRE          ("expire",          "INTEGER"),
        EASEMOB_USER    ("easemob_user",    "TEXT"),
        EASEMOB_PASSWORD("easemob_password","TEXT"),
        HOSPITAL_GUID   ("hospital_guid",   "TEXT"),
        NAME            ("name",            "TEXT"),
        ASSISTANT_GUID   ("assistant_guid",   "TEXT"),
        CUSTOMER_SERVICE_GUID("customer_service_guid",   "TEXT"),
        CUSTOMER_SERVICE_EASEMOB_USER("customer_service_easemob_user", "TEXT"),
        ASSISTANT_EASEMOB_USER("assistant_easemob_user", "TEXT");
        
        private String columnsName = null;
        private String columnsTypeDes = null;
        private Columns(String name, String typeDes)
        {
            columnsName = name;
            columnsTypeDes = typeDes;
        }
        
        public String getName()
        {
            return columnsName;
        }
        
        /**
         * This is overridden to include the type, so only getName, not toString or name(), is a
         * valid column key.
         */
        public String toString()
        {
            return columnsName+" "+columnsTypeDes;
        }
    };

    private static final String TAG = AccountDB.class.getSimpleName();
    public static final DoctorTable TABLE = DoctorTable.TBAccount;
    private static final String TABLE_NAME = TABLE.getTableName();
    /**
     * Written only inside the class lock in getInstance.
     */
    private static volatile AccountDB mDao;

    /**
     * The class lock ensures only one instance is ever built. The first caller's context is the
     * one kept, and later contexts are ignored.
     */
    public static AccountDB getInstance(Context context) {
        synchronized (AccountDB.class) {
            if (mDao == null) {
                AccountDB temp = new AccountDB(context.getApplicationContext());
                mDao = temp;
            }
        }
        return mDao;
    }

    // 设置成私有的构造方法，将类的构造函数的访问级别设置为Private，这样外部就无法使用new来创建该类的对象。
    private AccountDB(Context context) {
        mContext = context;
    }

    /**
     * Column order in the table follows the append order below, so a new Columns constant must
     * also be appended here. Because of IF NOT EXISTS, an existing table is left untouched, which
     * means an installed database gets a new column only through DBManager's upgrade path. SQL
     * errors are logged and swallowed, so the caller cannot tell whether the table was made.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder createSql = new StringBuilder(256);
        createSql.append("create table IF NOT EXISTS ").append(TABLE_NAME).append('(').append(Columns.Local_ID.toString())
                .append(',').append(Columns.USER_GUID.toString())
                .append(',').append(Columns.LOGIN_GUID.toString())
                .append(',').append(Columns.USER_TOKEN.toString())
                .append(',').append(Columns.EXPIRE.toString())
                .append(',').append(Columns.EASEMOB_USER.toString())
                .append(',').append(Columns.EASEMOB_PASSWORD.toString())
                .append(',').append(Columns.HOSPITAL_GUID.toString())
                .append(',').append(Columns.NAME.toString())
                .append(',').append(Columns.ASSISTANT_GUID.toString())
                .append(',').append(Columns.CUSTOMER_SERVICE_GUID.toString())
                .append(',').append(Columns.CUSTOMER_SERVICE_EASEMOB_USER.toString())
                .append(',').append(Columns.ASSISTANT_EASEMOB_USER.toString())
                .append(");");
        Logger.d(TAG, createSql.toString());
        try {
            db.execSQL(createSql.toString());
        } catch (SQLException e) {
            Logger.e(TAG, e.toString());
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        // Unlike createTable, this lets any SQL exception reach the caller.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * inser record.
     * 
     * @param cv
     *            ContentValues.
     * @return true: insert success, false otherwise.
     */
    public boolean insert(ContentValues cv) {
        // A null ContentValues is rejected before touching the database and reported as failure.
        if (null == cv) {
            Logger.e(TAG, "try to insert a null value to table: " + TABLE_NAME);
            return false;
        }
        long ret = -1;
        ret = DBManager.getInstance(mContext).insert(TABLE_NAME, null, cv);
        // DBManager.insert yields -1 both when SQLite rejects the row and when both attempts
        // throw, so any other row id counts as success.
        return -1 != ret;
    }

    /**
     * query by userId
     * 
     * @param uid
     * @return Cursor.
     */
    public Cursor query(String uid) {
        // Returns every column of the matching rows, or null if DBManager's query and its retry
        // both fail. The caller owns the cursor and must close it.
        Cursor c = DBManager.getInstance(mContext).queryBySeletion(TABLE_NAME, Columns.USER_GUID.getName() + "=?", uid);
        return c;
    }
    
    /**
     * update by userId
     * 
     * @param uid
     *            userId.
     * @param cv
     *            set values.
     * @return number of affected rows
     */
    public int update(String uid, ContentValues cv) {
        // Returns the number of rows changed. A result of 0 covers both no row with this guid and
        // a failed write, and DatabaseUtils relies on that 0 to decide to insert instead.
        int row = DBManager.getInstance(mContext).update(TABLE_NAME, cv, Columns.USER_GUID.getName() + "=?", uid);
        return row;
    }

    /**
     * delete by uid.
     * 
     * @param uid
     *            a userId.
     * @return the number of rows affected if a whereClause is passed in, 0 otherwise.
     */
    public int delete(String uid) {
        // Returns the number of rows removed, or 0 when none matched or the delete failed.
        int del = DBManager.getInstance(mContext).delete(TABLE_NAME, Columns.USER_GUID.getName() + "=?", uid);
        return del;
    }
    
    /**
     * update by columName
     * 
     * @param uid
     * @param columName
     * @param colValue
     */
    public void updateColumn(String uid ,String columName, String colValue) {
        // columName is used as the key unchecked, and the row count from update is discarded.
        ContentValues cv = new ContentValues();
        cv.put(columName, colValue);
        update(uid, cv);
    }

    /**
     * query by columName
     * 
     * @param uid
     * @param columName
     */
    public String queryColum(String uid ,String columName) {
        String str = "";
        // This selects only the requested column for the row whose guid equals uid.
        Cursor c = DBManager.getInstance(mContext).query(TABLE_NAME, new String[] { columName },
                Columns.USER_GUID.getName() + "=?", new String[] { uid }, null, null, null);

        // The result is "" when the cursor is null or no row matches. If the stored value is SQL
        // NULL, getString returns null instead.
        if (c != null) {
            if (c.moveToFirst()) {
                str = c.getString(c.getColumnIndex(columName));
            }
            c.close();
        }
        return str;
    }

    /**
     * Holds the application context from getInstance, used to reach DBManager.
     */
    private Context mContext;
}
