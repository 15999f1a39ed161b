package com.health.im;

import com.health.doctor.db.AccountDB;
import com.health.doctor.db.DBManager;
import com.health.doctor.db.DoctorInfoDB;
import com.health.doctor.db.MessageDraftDB;
import com.health.doctor.db.MessageTimeDB;
import com.health.doctor.db.MyInfoDB;
import com.health.doctor.db.XBGroupExtInfoDB;
import com.xbcx.im.db.XDB;

import java.lang.reflect.Field;

/**
 * The database classes keep process-wide singletons opened on the first test's context; each
 * Robolectric test has a fresh application and files, so they are dropped before a test.
 */
final class ImTestSupport {

    private ImTestSupport() {
    }

    static void resetDatabases() throws Exception {
        clear(DBManager.class, "instance");
        clear(AccountDB.class, "mDao");
        clear(DoctorInfoDB.class, "mDao");
        clear(MyInfoDB.class, "mDao");
        clear(MessageDraftDB.class, "mDao");
        clear(MessageTimeDB.class, "mDao");
        clear(XBGroupExtInfoDB.class, "mDao");
        clear(XDB.class, "sInstance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
