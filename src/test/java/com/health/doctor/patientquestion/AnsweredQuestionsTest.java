/*
 * Two tests against the stub server's seeded questions. The first changes the store behind the
 * app's back after the question list has loaded, so the Answer tap meets a question already taken
 * by doctor D0003. It then checks the refusal toast, the unchanged owner and that no chat opened.
 * The second goes through the Me tab to "My answers", climbs from the question text to its card,
 * presses that card's detail view and checks the chat's patient id and name.
 */
package com.health.doctor.patientquestion;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;
import com.xbcx.im.ui.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A question another doctor took meanwhile is not taken again; a question among "My answers"
 * opens the chat with its patient.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnsweredQuestionsTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aQuestionAnotherDoctorTookIsRefused() {
        MainActivity main = app.login();
        app.clickText(main, "All questions");
        PatientQuestionListActivity list = app.waitFor(PatientQuestionListActivity.class);
        View page = list.getWindow().getDecorView();
        app.waitUntil("the open question", () -> !AppDriver.viewsWithText(page,
                "My blood pressure is 160/100 in the mornings. Should I change my medicine?").isEmpty());
        // The store's own question object is held, so the owner read after the tap sees whatever
        // the server wrote into it.
        JSONObject question = server.store().find("questions", "question_id", "Q0001");
        // Both fields change together under the store's lock, the same lock the other tests take
        // around store access.
        synchronized (server.store()) { // Zhao Lei (D0003) answers it first
            question.put("status", "answered");
            question.put("doctor_guid", "D0003");
        }

        // The list on screen still shows the question as open, so this tap is the app's stale view
        // meeting the server's new state.
        app.clickText(list, "Answer");
        app.waitUntil("the refusal", () -> "Another doctor has already answered this question.".equals(AppDriver.lastToast()));
        // The owner is still D0003, so the refused answer did not overwrite it.
        assertEquals("D0003", question.getString("doctor_guid"));
        // No ChatActivity in the history means the app did not go on to the chat after the
        // refusal.
        assertFalse(app.history().contains("ChatActivity"));
    }

    @Test
    public void myAnswersOpenTheChat() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.my_answer));
        MyAnswerListActivity answers = app.waitFor(MyAnswerListActivity.class);
        View page = answers.getWindow().getDecorView();
        String question = "Is it normal to feel my heart racing after coffee?"; // Q0002, Li Na's
        app.waitUntil("the answered question", () -> !AppDriver.viewsWithText(page, question).isEmpty());
        View card = AppDriver.viewsWithText(page, question).get(0);
        // Climbs from the matched text to the enclosing card, because the detail view to press is
        // found inside the card; the text must sit inside a view with that id, or the climb runs
        // past the root and fails.
        while (card.getId() != R.id.cardView) {
            card = (View) card.getParent();
        }
        app.click(card.findViewById(R.id.my_answer_view_detail_view));

        ChatActivity chat = app.waitFor(ChatActivity.class);
        // The chat is checked through the extras it was started with: Li Na's chat id and her
        // name.
        assertEquals("xb_p0002", chat.getIntent().getStringExtra(ChatActivity.EXTRA_ID));
        assertEquals("Li Na", chat.getIntent().getStringExtra(ChatActivity.EXTRA_NAME));
    }
}
