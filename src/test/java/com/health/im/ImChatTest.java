/*
 * Opens the assistant's chat from the contacts tab, sends a text, and checks both the shown row
 * and the local IM database, including the send-success flag. It then leaves text unsent, goes
 * back and reopens the chat, expecting that text restored as the draft beside the earlier message.
 * The chat's input is found by a depth-first search for the first EditText.
 */
package com.health.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;
import com.xbcx.im.RecentChat;
import com.xbcx.im.XMessage;
import com.xbcx.im.db.XDB;
import com.xbcx.im.ui.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.StubServerRule;

/**
 * The chat opened from the contacts tab: a text sent over the IM session of the login is listed,
 * stored and confirmed by its receipt; the unsent text is kept as the chat's draft.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImChatTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void aTextToTheAssistantIsListedDeliveredAndTheDraftKept() {
        MainActivity main = app.login();
        app.click(main, R.id.doctor_main_tab_contacts);
        app.clickItem(main.getWindow().getDecorView(), "Peach Assistant");
        final ChatActivity chat = app.waitFor(ChatActivity.class);

        input(chat).setText("Please call Zhang Wei");
        app.clickText(chat, "Send");
        // The sent text shows as "Me: " plus the text once it is listed.
        app.waitUntil("the delivered message in the list", () -> !AppDriver.viewsWithText(
                chat.getWindow().getDecorView(), "Me: Please call Zhang Wei").isEmpty());
        List<RecentChat> chats = XDB.getInstance().queryRecentChats();
        // Only the assistant's chat exists, so the first recent chat is the one just used.
        assertEquals(1, chats.size());
        XMessage sent = XDB.getInstance().queryMessages(chats.get(0).getId()).get(0);
        assertEquals("Please call Zhang Wei", sent.getContent());
        // The sent message is expected to be marked successful once its receipt has come back.
        assertTrue(sent.isSendSuccess());

        // This text is left unsent to become the chat's draft.
        input(chat).setText("See you at");
        app.back();
        app.waitFor(MainActivity.class);
        app.clickItem(main.getWindow().getDecorView(), "Peach Assistant");
        ChatActivity again = app.waitFor(ChatActivity.class);
        // Reopening the chat restores the unsent text into the input.
        assertEquals("See you at", input(again).getText().toString());
        assertTrue(!AppDriver.viewsWithText(again.getWindow().getDecorView(), "Me: Please call Zhang Wei").isEmpty());
    }

    /**
     * Fails with a clear message when the chat has no input, instead of a null error later.
     */
    private static EditText input(ChatActivity chat) {
        EditText found = find(chat.getWindow().getDecorView());
        if (found == null) {
            throw new AssertionError("The chat has no input");
        }
        return found;
    }

    /**
     * Searches depth-first, children in index order, and returns the first EditText found. It
     * returns null when the subtree holds none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
