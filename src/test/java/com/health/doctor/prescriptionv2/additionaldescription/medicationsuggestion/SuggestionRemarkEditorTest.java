/*
 * Reuses the walk from MedicationSuggestionTest to reach the Amlodipine drug form. It scrolls the
 * form's list to the remark card, opens the remark editor, clears the text and confirms. It
 * expects the remark hint as a toast, with the editor still on top. list() finds the form's first
 * RecyclerView by a depth-first search of the view tree.
 */
package com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.AppDriver;
import com.health.doctor.prescriptionv2.MedicationSuggestionTest;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The drug's remark editor refuses an empty remark with its prompt, as every other editor does. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SuggestionRemarkEditorTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void anEmptyRemarkIsRefusedWithThePrompt() {
        AddOrEditMedicationSuggestionActivity drug = MedicationSuggestionTest.addAmlodipineByHand(app);
        // The remark card sits at the end of the list and may not be laid out until scrolled to,
        // so each poll scrolls to the last item before looking for it.
        app.waitUntil("the remark card", () -> {
            RecyclerView list = list(drug.getWindow().getDecorView());
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return drug.findViewById(R.id.remark) != null;
        });

        app.click(drug, R.id.remark);
        EditDescriptionActivity editor = app.waitFor(EditDescriptionActivity.class);
        // The editor opens holding the drug's remark, so typing an empty string is what makes the
        // content empty.
        app.type(editor, R.id.modify_content, ""); // the drug came with a remark: clear it
        app.clickText(editor, editor.getString(R.string.edit_name_right_action_title));

        assertEquals(editor.getString(R.string.edit_descrip_add_remarks_hint), AppDriver.lastToast());
        // The editor still being the top screen shows the empty remark was not accepted.
        assertSame(editor, app.top());
    }

    /**
     * Checks the view itself first, then its children in index order, recursing into each; it
     * returns null when no RecyclerView is in the tree.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
