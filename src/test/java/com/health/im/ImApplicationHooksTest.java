/*
 * Calls DoctorApplication's draft and group-count methods directly, with no server involved. The
 * test object is registered on the default EventBus, so each event those calls post lands in
 * mEvents. The event counts show which calls post and which write nothing.
 */
package com.health.im;

import static org.junit.Assert.assertEquals;

import com.evtario.appbase.event.RefreshGroupTitleCountEvent;
import com.health.doctor.AppDriver;
import com.health.doctor.DoctorApplication;
import com.xbcx.event.RefreshMessageDraftEvent;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM hooks DoctorApplication answers from its own tables: drafts (MessageDraftDB) and group
 * member counts (XBGroupExtInfoDB) are upserted per id and read back; an unchanged draft writes
 * nothing, an empty one removes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImApplicationHooksTest {

    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * Collects events of both types in the order they arrive.
     */
    private final List<Object> mEvents = new ArrayList<Object>();

    /**
     * greenrobot's EventBus delivers to public onEvent methods chosen by parameter type.
     */
    public void onEvent(RefreshMessageDraftEvent event) {
        mEvents.add(event);
    }

    public void onEvent(RefreshGroupTitleCountEvent event) {
        mEvents.add(event);
    }

    @Test
    public void draftsAndGroupCountsAreKeptPerId() {
        DoctorApplication application = (DoctorApplication) app.app();
        // Registered before the first call so that no event is missed. It is unregistered in
        // finally, so the shared default bus keeps no subscriber after the test.
        EventBus.getDefault().register(this);
        try {
            application.saveMessageDraft("xb_p0001", "first");
            application.saveMessageDraft("xb_p0001", "second");
            application.saveMessageDraft("xb_p0001", "second");
            application.saveMessageDraft("xb_p0002", "other");
            assertEquals("second", application.getMessageDraft("xb_p0001"));
            // Four saves give 3 events: "first", "second" and "other" each post, while repeating
            // the unchanged "second" posts nothing.
            assertEquals(3, mEvents.size());
            application.saveMessageDraft("xb_p0001", "");
            // An emptied draft is removed and reads back as "", not null.
            assertEquals("", application.getMessageDraft("xb_p0001"));
            assertEquals("other", application.getMessageDraft("xb_p0002"));

            application.updateGroupMemberCount("group-1", 3);
            application.updateGroupMemberCount("group-1", 5);
            application.updateGroupMemberCount("group-2", 8);
            assertEquals(5, application.getGRoupMemberCount("group-1"));
            assertEquals(8, application.getGRoupMemberCount("group-2"));
            // A group never stored reads as 0.
            assertEquals(0, application.getGRoupMemberCount("group-3"));
            // 7 = 3 earlier + 1 for the emptied draft + 3 count updates. The overwrite from 3 to 5
            // also posts.
            assertEquals(7, mEvents.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
