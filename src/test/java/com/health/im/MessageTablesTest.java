package com.health.im;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;

import com.health.doctor.db.MessageDraftDB;
import com.health.doctor.db.XBGroupExtInfoDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The IM hooks DoctorApplication answers (saveMessageDraft/getMessageDraft,
 * updateGroupMemberCount/getGRoupMemberCount) upsert with "update, insert when 0 rows changed"
 * and read back by id: the tables must report 0 for a missing row and keep one row per id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageTablesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.resetDatabases();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void draftIsInsertedOnceThenUpdatedAndDeleted() {
        MessageDraftDB db = MessageDraftDB.getInstance(app);
        assertEquals("", db.queryMessageDraftWithId("chat-1"));

        assertEquals(0, db.update("chat-1", draft("chat-1", "first")));
        db.insert(draft("chat-1", "first"));
        assertEquals(1, db.update("chat-1", draft("chat-1", "second")));

        assertEquals("second", db.queryMessageDraftWithId("chat-1"));
        assertEquals("", db.queryMessageDraftWithId("chat-2"));
        assertEquals(1, db.deleteWithMessageId("chat-1"));
        assertEquals("", db.queryMessageDraftWithId("chat-1"));
    }

    @Test
    public void groupMemberCountIsUpsertedPerGroup() {
        XBGroupExtInfoDB db = XBGroupExtInfoDB.getInstance(app);
        assertEquals(0, db.queryGroupMemberCount("group-1"));

        assertEquals(0, db.update("group-1", count("group-1", 3)));
        db.insert(count("group-1", 3));
        db.insert(count("group-2", 8));
        assertEquals(1, db.update("group-1", count("group-1", 5)));

        assertEquals(5, db.queryGroupMemberCount("group-1"));
        assertEquals(8, db.queryGroupMemberCount("group-2"));
    }

    private static ContentValues draft(String id, String text) {
        ContentValues cv = new ContentValues();
        cv.put(MessageDraftDB.Columns.MESSAGE_ID.getName(), id);
        cv.put(MessageDraftDB.Columns.MESSAGE_DRAFT.getName(), text);
        return cv;
    }

    private static ContentValues count(String groupId, int count) {
        ContentValues cv = new ContentValues();
        cv.put(XBGroupExtInfoDB.Columns.GROUP_XB_ID.getName(), groupId);
        cv.put(XBGroupExtInfoDB.Columns.MEMBER_COUNT.getName(), count);
        return cv;
    }
}
