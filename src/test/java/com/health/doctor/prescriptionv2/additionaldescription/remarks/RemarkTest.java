/*
 * Runs one long scenario across RemarkActivity, the shared text editor and the hand-written
 * channel form. An empty remark is refused, two are added, one is renamed in edit mode, the other
 * is deleted through a confirmation dialog, and the survivor is ticked onto the form and then
 * unticked. Most steps check both the server's remarks for doctor D0002 and the rows on screen.
 * write and row are shared helpers, and remarksOnServer copies the texts out while holding the
 * store's monitor.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.prescriptionv2.MedicationSuggestionTest;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.health.doctor.prescriptionv2.channel.PrescriptionV2Activity;
import com.health.doctor.prescriptionv2.select.SelectPrescriptionChannel;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The common remarks of the channel form: added (an empty one refused), edited and deleted on
 * the server; one ticked goes onto the form and leaves it when unticked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemarkTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void remarksAreKeptEditedDeletedAndPicked() {
        // she has no remarks yet
        SelectPrescriptionChannel channels = MedicationSuggestionTest.openLiNasPrescription(app);
        app.clickItem(channels.getWindow().getDecorView(), "Write by hand");
        PrescriptionV2Activity form = app.waitFor(PrescriptionV2Activity.class);
        app.clickText(form, form.getString(R.string.prescriptionv2_add_remarks));

        RemarkActivity remarks = app.waitFor(RemarkActivity.class);
        View page = remarks.getWindow().getDecorView();
        // The empty view proves the doctor starts with no remarks, which makes the later counts of
        // 2 and 1 exact.
        app.waitUntil("the empty list", () -> remarks.findViewById(R.id.empty_view_include).getVisibility() == View.VISIBLE);
        // The refused empty remark leaves the editor open, so back() is needed before the next
        // write.
        write(remarks, "");
        assertEquals(remarks.getString(R.string.edit_common_remark_toast), AppDriver.lastToast());
        app.back();
        // Each write ends in the editor, so the remark list is awaited again before the next tap
        // on it.
        write(app.waitFor(RemarkActivity.class), "Take after meals");
        write(app.waitFor(RemarkActivity.class), "Avoid grapefruit");
        // Both remarks must be on the server and shown as rows before edit mode is entered.
        app.waitUntil("both remarks", () -> remarksOnServer().size() == 2
                && !AppDriver.viewsWithText(page, "Take after meals").isEmpty()
                && !AppDriver.viewsWithText(page, "Avoid grapefruit").isEmpty());

        // The edit action makes the rows offer their modify and delete controls, which the next
        // steps tap.
        app.clickText(remarks, remarks.getString(R.string.edit));
        app.click(row(page, "Take after meals").findViewById(R.id.modify_remark));
        EditDescriptionActivity editor = app.waitFor(EditDescriptionActivity.class);
        // The editor opens filled with the remark's current text; typing then replaces it.
        assertEquals("Take after meals", AppDriver.text(editor, R.id.modify_content));
        app.type(editor, R.id.modify_content, "Take after breakfast");
        app.clickText(editor, editor.getString(R.string.edit_name_right_action_title));
        app.waitFor(RemarkActivity.class);
        app.waitUntil("the edited remark", () -> remarksOnServer().contains("Take after breakfast")
                && !AppDriver.viewsWithText(page, "Take after breakfast").isEmpty());

        app.click(row(page, "Avoid grapefruit").findViewById(R.id.delete_remark));
        // Deleting asks for confirmation in a dialog; the delete text on the latest dialog
        // confirms it.
        app.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), remarks.getString(R.string.delete));
        app.waitUntil("the deletion", () -> remarksOnServer().size() == 1
                && AppDriver.viewsWithText(page, "Avoid grapefruit").isEmpty());

        // In edit mode, back() leaves that mode and not the screen, so the rows show their check
        // boxes again.
        app.back(); // leaves the edit mode
        // Ticking a row's check box returns to the form, which must then show that remark.
        app.click(row(page, "Take after breakfast").findViewById(R.id.check));
        app.waitFor(PrescriptionV2Activity.class);
        View formPage = form.getWindow().getDecorView();
        app.waitUntil("the remark on the form", () -> !AppDriver.viewsWithText(formPage, "Take after breakfast").isEmpty());

        // the picked remark shows ticked; unticked, it leaves the form
        app.clickText(form, form.getString(R.string.prescriptionv2_add_remarks));
        RemarkActivity again = app.waitFor(RemarkActivity.class);
        View againPage = again.getWindow().getDecorView();
        app.waitUntil("the remarks", () -> !AppDriver.viewsWithText(againPage, "Take after breakfast").isEmpty());
        // On reopening, the remark already on the form shows ticked; tapping it unticks it and
        // returns to the form.
        CheckBox check = (CheckBox) row(againPage, "Take after breakfast").findViewById(R.id.check);
        assertTrue(check.isChecked());
        app.click(check);
        app.waitFor(PrescriptionV2Activity.class);
        // formPage still belongs to the same form instance, so the remark's absence is checked on
        // the form the test has been using.
        app.waitUntil("the form without it", () -> AppDriver.viewsWithText(formPage, "Take after breakfast").isEmpty());
    }

    /** Taps "Add remark", writes text in the editor and confirms it. */
    private void write(RemarkActivity remarks, String text) {
        // Does not wait for the outcome, because callers expect either a refusal toast or a return
        // to the list.
        app.click(remarks, R.id.add_remark);
        EditDescriptionActivity editor = app.waitFor(EditDescriptionActivity.class);
        app.type(editor, R.id.modify_content, text);
        app.clickText(editor, editor.getString(R.string.edit_name_right_action_title));
    }

    /** The remark row showing text. */
    private static View row(View page, String text) {
        // Starts at the first view showing text and climbs parents to the enclosing
        // RemarkItemView. With no such view, get(0) throws; with no such row above it, the climb
        // reaches a non-View parent and the cast throws.
        View v = AppDriver.viewsWithText(page, text).get(0);
        while (!(v instanceof RemarkItemView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private List<String> remarksOnServer() {
        List<String> texts = new ArrayList<>();
        synchronized (server.store()) {
            // Only remarks of doctor D0002 count; the texts are copied into a new list, so they
            // can be read after the lock is released.
            for (JSONObject r : server.store().where("remarks", r -> "D0002".equals(r.getString("doctor_guid")))) {
                texts.add(r.getString("remark"));
            }
        }
        return texts;
    }
}
