/*
 * Opens a patient's detail page directly, then toggles the important mark twice through the title
 * menu. After each tap it checks the label of the menu item it tapped. It then waits for the
 * friendship row in the store to change and for the page's mark view to follow.
 */
package com.health.doctor.paientdetail;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.health.doctor.AppDriver;
import com.health.doctor.IntentUtils;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Mark important" in a patient's menu marks him important on the server and on his page;
 * the menu then offers to unmark him, which undoes both.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImportantPatientTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theMenuMarksAndUnmarksThePatient() {
        MainActivity main = app.login();
        IntentUtils.gotoPatientDetailActivity(main, "P0002"); // as a row of "My patients" does
        PatientDetailActivity detail = app.waitFor(PatientDetailActivity.class);
        app.waitUntil("the patient", () -> "Li Na".equals(AppDriver.text(detail, R.id.tv_name)));
        View mark = AppDriver.view(detail, R.id.iv_import);
        // The patient starts unmarked, so the mark view is hidden.
        assertEquals(View.GONE, mark.getVisibility());

        // The label is read before the tap, so it names the action the tap performed.
        assertEquals(detail.getString(R.string.label_import_patient), tapImportant(detail));
        app.waitUntil("the server to mark her", () -> important());
        app.waitUntil("the mark", () -> mark.getVisibility() == View.VISIBLE);

        // After marking, the same menu item now offers to undo it.
        assertEquals(detail.getString(R.string.label_cancel_import_patient), tapImportant(detail));
        app.waitUntil("the server to unmark her", () -> !important());
        app.waitUntil("the mark to go", () -> mark.getVisibility() == View.GONE);
    }

    /** Opens the menu, taps its important item and returns the label it showed. */
    private String tapImportant(PatientDetailActivity detail) {
        app.click(detail.findViewById(com.seldafen.R.id.seldafen_title_right_image));
        // The menu opened by the title image is taken as the latest popup on the application's
        // shadow.
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        TextView item = menu.getContentView().findViewById(R.id.tv_menu_import);
        String label = item.getText().toString();
        app.click(item);
        return label;
    }

    /**
     * Reads the important flag of the first friendship row for doctor D0001 and patient P0002,
     * under the store lock. If no such row exists, get(0) throws rather than returning false.
     */
    private boolean important() {
        synchronized (server.store()) {
            return server.store().where("friendships", f -> "D0001".equals(f.getString("doctor_guid"))
                    && "P0002".equals(f.getString("patient_guid"))).get(0).getBooleanValue("important");
        }
    }
}
