/*
 * Answers the open seeded question from the question list, then checks both the stub store and the
 * app. The store must mark the question answered by D0001, and the app must have opened a chat and
 * list the question under "My answers". The helper shows waits for a text to appear anywhere in a
 * screen's views.
 */
package com.health.doctor.patientquestion;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/** Answering an open question from the question list makes it the doctor's, under "My answers". */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientQuestionsTest {

    /**
     * The same text is looked for on both screens, so one constant keeps the two checks matched.
     */
    private static final String QUESTION = "My blood pressure is 160/100 in the mornings. Should I change my medicine?";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void answeringAQuestionMovesItToMyAnswers() {
        MainActivity main = app.login();
        app.clickText(main, "All questions");
        PatientQuestionListActivity list = app.waitFor(PatientQuestionListActivity.class);
        shows(list, QUESTION);

        app.clickText(list, "Answer");
        // The store object is fetched once; the wait below re-reads its status until the claim
        // lands.
        JSONObject question = server.store().find("questions", "question_id", "Q0001");
        app.waitUntil("the question to be claimed", () -> "answered".equals(question.getString("status")));
        // The question's owner must be D0001, the guid of the doctor who answered.
        assertEquals("D0001", question.getString("doctor_guid"));
        // Matches any history entry containing "Chat", without naming the chat class.
        app.waitUntil("the chat with the patient", () -> app.history().stream().anyMatch(s -> s.contains("Chat")));

        // Backs out of however many screens answering opened until the main activity is on top
        // again.
        while (!(app.top() instanceof MainActivity)) {
            app.back();
        }
        app.click(main, R.id.doctor_main_tab_mine);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.my_answer));
        MyAnswerListActivity answers = app.waitFor(MyAnswerListActivity.class);
        shows(answers, QUESTION);
    }

    /**
     * The wait's description names the text and the screen class, so a timeout says which of them
     * was missing.
     */
    private void shows(Activity screen, String text) {
        app.waitUntil("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                () -> !AppDriver.viewsWithText(screen.getWindow().getDecorView(), text).isEmpty());
    }
}
