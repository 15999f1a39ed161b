package com.health.doctor.conversation;

import android.view.View;
import android.widget.EditText;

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

/**
 * The messages tab lists the conversations: a chat where a text was sent shows up there, with the
 * unsent text as its draft, and a tap on it opens the chat again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConversationListTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aChatIsListedWithItsDraftAndOpensAgain() {
        MainActivity main = app.login();
        View tabs = main.getWindow().getDecorView();
        app.click(main, R.id.doctor_main_tab_contacts);
        app.clickItem(tabs, "Peach Assistant");
        ChatActivity chat = app.waitFor(ChatActivity.class);
        input(chat).setText("Is the clinic open on Sunday?");
        app.clickText(chat, "Send");
        input(chat).setText("Thanks");
        app.back();

        app.waitFor(MainActivity.class);
        app.click(main, R.id.doctor_main_tab_message);
        assertEquals(ConversationListActivity.class, main.getCurrentTabActivity().getClass());
        app.clickItem(tabs, "Peach Assistant\n[Draft] Thanks");
        ChatActivity again = app.waitFor(ChatActivity.class);
        assertEquals(chat.getIntent().getStringExtra(ChatActivity.EXTRA_ID), again.getIntent().getStringExtra(ChatActivity.EXTRA_ID));
    }

    /** The chat's input box (empty until typed into). */
    private static EditText input(ChatActivity chat) {
        return (EditText) AppDriver.viewsWithText(chat.getWindow().getDecorView(), "").stream()
                .filter(v -> v instanceof EditText).findFirst().get();
    }
}
