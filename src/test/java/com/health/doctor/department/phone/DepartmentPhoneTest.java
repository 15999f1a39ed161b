/*
 * Signs in, opens the department phone book from the contacts tab, taps a department and checks
 * that the dialog activity that follows shows its number. The call button must start a CALL action
 * with a tel: scheme, seen as the newest entry in the driver's history. Afterwards the phone book
 * must come back.
 */
package com.health.doctor.department.phone;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;
import com.seldafen.util.DialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hospital's department phone book: a department shows its number, and "Call" dials it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DepartmentPhoneTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aDepartmentOfThePhoneBookIsCalled() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_contacts);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_department_phone));
        DepartmentPhoneActivity book = app.waitFor(DepartmentPhoneActivity.class);
        app.clickItem(book.getWindow().getDecorView(), "Endocrinology");

        DialogActivity dialog = app.waitFor(DialogActivity.class);
        assertEquals("0371-5550102", AppDriver.text(dialog, R.id.tv_msg));
        app.clickText(dialog, dialog.getString(R.string.call2));
        // Only the newest history entry is read; it must name the call action and a tel: scheme.
        String call = app.history().get(app.history().size() - 1);
        assertTrue(call, call.contains("android.intent.action.CALL") && call.contains("tel:"));
        // The dialog closes after the call, leaving the phone book on top.
        app.waitFor(DepartmentPhoneActivity.class);
    }
}
