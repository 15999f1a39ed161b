package com.health.doctor.department;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.AppDriver;
import com.health.doctor.department.phone.DepartmentPhoneActivity;
import com.health.doctor.departmentlist.DoctorColleagueActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServerRule;

/**
 * Back from the department phones or a department's doctors before the list arrives: the late
 * answer reaches the fragment's views (still bound) instead of crashing the app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LateAnswerTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void leavingBeforeTheListArrivesDoesNotCrash() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_contacts);
        // Holding the server's store keeps its answer back until the screen is gone.
        synchronized (server.store()) {
            app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_department_phone));
            app.waitFor(DepartmentPhoneActivity.class);
            app.back();
        }
        // The fragment took the phone book; its sorting task then drops the rows of the gone screen.
        app.waitUntil("the late phone book", () -> ShadowLog.getLogsForTag("DepartmentPhoneFragment").stream()
                .anyMatch(log -> log.msg.contains("Activity is finishing")));

        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_doctors));
        DoctorColleagueActivity colleagues = app.waitFor(DoctorColleagueActivity.class);
        app.waitUntil("the departments", () -> !AppDriver.viewsWithText(colleagues.getWindow().getDecorView(), "Cardiology").isEmpty());
        ListView doctors;
        synchronized (server.store()) {
            app.clickItem(colleagues.getWindow().getDecorView(), "Cardiology");
            DepartmentActivity department = app.waitFor(DepartmentActivity.class);
            app.waitUntil("the doctor list", () -> department.findViewById(R.id.lv_my_doctor) != null);
            doctors = ((PullToRefreshListView) department.findViewById(R.id.lv_my_doctor)).getRefreshableView();
            app.back();
        }
        app.waitUntil("the late doctors", () -> doctors.getAdapter().getCount() > 0);
    }
}
