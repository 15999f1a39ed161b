/*
 * Two tests sign in and open the hospital's departments from the contacts tab. The first follows a
 * department to one doctor's home page and schedule, then waits for a clinic line built from the
 * server's data. The second empties the server's departments first and checks that the list has no
 * rows once the loading text is gone. The shows helper polls any screen for a text.
 */
package com.health.doctor.departmentlist;

import android.app.Activity;
import android.widget.ListView;

import com.health.doctor.AppDriver;
import com.health.doctor.department.DepartmentActivity;
import com.health.doctor.homepage.DoctorHomePageActivity;
import com.health.doctor.homepage.DoctorScheduleActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * From the contacts tab to a department of the hospital, one of its doctors and that doctor's
 * clinic schedule, as the server holds them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ColleaguesTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aDepartmentListsItsDoctorsAndTheirClinics() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_contacts);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_doctors));
        DoctorColleagueActivity colleagues = app.waitFor(DoctorColleagueActivity.class);
        app.clickItem(colleagues.getWindow().getDecorView(), "Cardiology");

        DepartmentActivity department = app.waitFor(DepartmentActivity.class);
        app.clickItem(department.getWindow().getDecorView(), "Wang Fang");
        DoctorHomePageActivity home = app.waitFor(DoctorHomePageActivity.class);
        app.clickText(home, home.getString(R.string.doctor_scheduling));

        DoctorScheduleActivity schedule = app.waitFor(DoctorScheduleActivity.class);
        // The text must match exactly, double space included, as the schedule row shows it.
        shows(schedule, "Pacemaker clinic  Cardiology clinic, room 208");
    }

    @Test
    public void aHospitalWithoutDepartmentsShowsAnEmptyList() {
        MainActivity main = app.login();
        // The departments are cleared under the store's lock, after login but before the contacts
        // tab asks for them.
        synchronized (server.store()) {
            server.store().list("departments").clear();
        }
        app.click(main, R.id.doctor_main_tab_contacts);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_doctors));
        DoctorColleagueActivity colleagues = app.waitFor(DoctorColleagueActivity.class);
        // The list is also empty before the answer arrives, so the count means something only
        // after the loading text is gone.
        app.waitUntil("the departments", () -> AppDriver.viewsWithText(colleagues.getWindow().getDecorView(),
                colleagues.getString(R.string.loading)).isEmpty());
        assertEquals(0, ((ListView) colleagues.findViewById(R.id.department_main_list)).getCount());
    }

    /**
     * The wait's description names the missing text and the screen's class, for example "\"X\" on
     * DoctorScheduleActivity", so a failed wait says what was expected where.
     */
    private void shows(Activity screen, String text) {
        app.waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> !AppDriver.viewsWithText(screen.getWindow().getDecorView(), text).isEmpty());
    }
}
