// Stands in for com.xbcx.im.ui.ResendPeopleListActivity of the xbcx IM SDK: picks the chat a
// message is forwarded to.
package com.xbcx.im.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.xbcx.event.ResendOtherPeopleEndEvent;
import com.xbcx.im.IMHost;
import com.xbcx.im.IMSystem;
import com.xbcx.im.RecentChat;
import com.xbcx.im.db.XDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recent chats except the one the message comes from (extra resend_chat_id); a tap
 * asks for confirmation and forwards the message there. "Other people" opens the app's people
 * picker; this screen closes when that forward ends.
 */
public class ResendPeopleListActivity extends ResendBaseActivity {

    public static final String EXTRA_RESEND_CHAT_ID = "resend_chat_id";

    private String mResendFromChatId;
    private final List<RecentChat> mChats = new ArrayList<RecentChat>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getmMessage() == null) {
            Toast.makeText(this, "Nothing to forward", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mResendFromChatId = getIntent().getStringExtra(EXTRA_RESEND_CHAT_ID);
        for (RecentChat chat : XDB.getInstance().queryRecentChats()) {
            if (!TextUtils.equals(chat.getId(), mResendFromChatId)) {
                mChats.add(chat);
            }
        }
        setContentView(buildContentView());
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof ResendOtherPeopleEndEvent) {
            finish();
        } else {
            super.onEventMainThread(event);
        }
    }

    private void confirmSend(final RecentChat chat) {
        new AlertDialog.Builder(this)
                .setMessage("Send to " + chatName(chat) + "?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickToSendMessage(chat);
                        setmMessage(null);
                        Toast.makeText(ResendPeopleListActivity.this, "Sent", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .show();
    }

    private static String chatName(RecentChat chat) {
        return TextUtils.isEmpty(chat.getName()) ? chat.getId() : chat.getName();
    }

    private View buildContentView() {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(this);
        back.setText("Back");
        back.setPadding(0, 0, pad, 0);
        back.setOnClickListener(backClickListener);
        bar.addView(back);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText("Forward to");
        bar.addView(title);
        root.addView(bar);

        TextView other = new TextView(this);
        other.setPadding(pad, pad, pad, pad);
        other.setText("Other people");
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMHost host = IMSystem.getHost();
                if (host != null) {
                    host.gotoResendSelectOtherPeople(ResendPeopleListActivity.this, mResendFromChatId);
                }
            }
        });
        root.addView(other);

        List<String> names = new ArrayList<String>();
        for (RecentChat chat : mChats) {
            names.add(chatName(chat));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmSend(mChats.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
