/*
 * Makes the assistant a recent chat by messaging it, then opens a colleague's chat from the
 * department list and sends TEXT there. TEXT is long-pressed twice. The first time it is forwarded
 * to the assistant from ResendPeopleListActivity after a confirm dialog. The second time it goes
 * through "Other people" into SelectGroupSelectActivity, where Next with nobody picked only
 * toasts, and one picked patient plus a confirm forwards it. Each delivery is checked in the local
 * IM database by chat id.
 */
package com.health.im;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.health.doctor.AppDriver;
import com.health.doctor.SelectGroupMember.SelectGroupSelectActivity;
import com.health.doctor.department.DepartmentActivity;
import com.health.doctor.departmentlist.DoctorColleagueActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;
import com.xbcx.im.XMessage;
import com.xbcx.im.db.XDB;
import com.xbcx.im.ui.ChatActivity;
import com.xbcx.im.ui.ResendPeopleListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;

/**
 * Forwarding a chat message (long press): to a recent chat through the IM SDK's list, and to other
 * people through the app's picker (DoctorApplication's hooks); "Next" without anyone picked only
 * prompts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForwardMessageTest {

    /**
     * hasText matches stored messages against this text exactly.
     */
    private static final String TEXT = "Please review bed 12";

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aMessageIsForwardedToARecentChatAndToAPatient() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_contacts);
        app.clickItem(main.getWindow().getDecorView(), "Peach Assistant");
        // This first message puts the assistant among the recent chats, so it is offered on the
        // forward list.
        send(app.waitFor(ChatActivity.class), "Morning round at 8");
        app.back();
        app.waitFor(MainActivity.class);
        app.clickItem(main.getWindow().getDecorView(), main.getString(R.string.communication_group_doctors));
        app.clickItem(app.waitFor(DoctorColleagueActivity.class).getWindow().getDecorView(), "Cardiology");
        DepartmentActivity department = app.waitFor(DepartmentActivity.class);
        app.waitUntil("Wang Fang", () -> !AppDriver.viewsWithText(department.getWindow().getDecorView(), "Wang Fang").isEmpty());
        View row = AppDriver.viewsWithText(department.getWindow().getDecorView(), "Wang Fang").get(0);
        // Climbs from the name view to the row that holds that colleague's chat button.
        while (row.findViewById(R.id.colleague_chat) == null) {
            row = (View) row.getParent();
        }
        app.click(row.findViewById(R.id.colleague_chat));
        ChatActivity chat = app.waitFor(ChatActivity.class);
        send(chat, TEXT);

        // Sent messages are shown with the prefix "Me: ". Long-pressing one opens the forward
        // list.
        app.longPress(AppDriver.viewsWithText(chat.getWindow().getDecorView(), "Me: " + TEXT).get(0));
        ResendPeopleListActivity recent = app.waitFor(ResendPeopleListActivity.class);
        app.clickItem(recent.getWindow().getDecorView(), "Peach Assistant");
        // The confirm dialog's button uses the platform's own ok string.
        app.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), recent.getString(android.R.string.ok));
        app.waitFor(ChatActivity.class);
        // Polls the assistant's stored messages until the forwarded text appears.
        app.waitUntil("the text in the assistant's chat", () -> hasText("xb_assistant"));

        app.longPress(AppDriver.viewsWithText(chat.getWindow().getDecorView(), "Me: " + TEXT).get(0));
        app.clickText(app.waitFor(ResendPeopleListActivity.class), "Other people");
        SelectGroupSelectActivity picker = app.waitFor(SelectGroupSelectActivity.class);
        // With nobody picked, Next only toasts, and the toast is checked at once, with no wait.
        app.clickText(picker, picker.getString(R.string.next));
        assertEquals(picker.getString(R.string.resend_select_null_tip), AppDriver.lastToast());
        app.clickText(picker, picker.getString(R.string.tab_label_patient));
        app.clickItem(picker.getWindow().getDecorView(), "Li Na");
        // After one pick the button text reads Next(1).
        app.clickText(picker, picker.getString(R.string.next) + "(1)");
        Dialog confirm = ShadowDialog.getLatestDialog();
        app.clickText(confirm.getWindow().getDecorView(), picker.getString(R.string.ok));

        app.waitFor(ChatActivity.class); // the forward list closed with the picker
        app.waitUntil("the text in Li Na's chat", () -> hasText("xb_p0002"));
    }

    /**
     * Types into the chat's input and waits until the text shows in the list as "Me: " plus the
     * text.
     */
    private void send(ChatActivity chat, String text) {
        // the chat's input box, empty until typed into
        ((EditText) AppDriver.viewsWithText(chat.getWindow().getDecorView(), "").stream()
                .filter(v -> v instanceof EditText).findFirst().get()).setText(text);
        // The send button is found by its visible text "Send".
        app.clickText(chat, "Send");
        app.waitUntil("the sent text", () -> !AppDriver.viewsWithText(chat.getWindow().getDecorView(), "Me: " + text).isEmpty());
    }

    /**
     * Scans every stored message of the chat and returns on the first exact match of TEXT. It is
     * false when none match or the chat has no messages.
     */
    private static boolean hasText(String chatId) {
        for (XMessage message : XDB.getInstance().queryMessages(chatId)) {
            if (TEXT.equals(message.getContent())) {
                return true;
            }
        }
        return false;
    }
}
