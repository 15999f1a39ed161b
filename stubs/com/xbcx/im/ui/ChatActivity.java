// Stands in for the chat screen of the xbcx IM SDK: a plain screen that lists the messages of
// one chat from the SDK's local store and sends texts. The unsent text is kept as the chat's
// draft through the host application; a long press forwards a message.
package com.xbcx.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.xbcx.core.PicUrlObject;
import com.xbcx.event.NotifyChatActivityEvent;
import com.xbcx.event.RefreshReceiptMessageEvent;
import com.xbcx.im.IMHost;
import com.xbcx.im.IMSystem;
import com.xbcx.im.XMessage;
import com.xbcx.im.db.XDB;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** One chat: its messages, oldest first, and an input to send a text. */
public class ChatActivity extends Activity {

    public static final String EXTRA_ID = "chat_id";
    public static final String EXTRA_ACTIVITY_TYPE = "chat_activity_type";
    public static final String EXTRA_NAME = "chat_name";

    private String mChatId;
    private int mActivityType;
    private String mName;

    private TextView mTitleView;
    private ListView mListView;
    private EditText mInputView;
    private final MessageAdapter mAdapter = new MessageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mChatId = intent.getStringExtra(EXTRA_ID);
        mActivityType = intent.getIntExtra(EXTRA_ACTIVITY_TYPE, ActivityType.SINGLE_CHAT);
        mName = intent.getStringExtra(EXTRA_NAME);
        if (TextUtils.isEmpty(mChatId)) {
            finish();
            return;
        }
        setContentView(buildContentView());
        mTitleView.setText(chatTitle());

        IMHost host = IMSystem.getHost();
        if (host != null) {
            String draft = host.getMessageDraft(mChatId);
            if (!TextUtils.isEmpty(draft)) {
                mInputView.setText(draft);
                mInputView.setSelection(draft.length());
            }
        }
        refreshMessages();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IMHost host = IMSystem.getHost();
        if (host != null && mInputView != null) {
            host.saveMessageDraft(mChatId, mInputView.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opened in a task of its own (from outside the app's screens, e.g. a notification): go
        // back to the app's main screen instead of leaving the app.
        Class<?> main = IMSystem.getJumpMainActivity();
        boolean ownTask = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        if (ownTask && isTaskRoot() && main != null) {
            startActivity(new Intent(this, main));
        }
        super.onBackPressed();
    }

    public void onEventMainThread(RefreshReceiptMessageEvent event) {
        refreshMessages();
    }

    public void onEventMainThread(NotifyChatActivityEvent event) {
        refreshMessages();
    }

    /** The title: the name given, else the stored name of the id, else the id. */
    private String chatTitle() {
        if (!TextUtils.isEmpty(mName)) {
            return mName;
        }
        PicUrlObject object = XDB.getInstance().queryPicUrlObject(mChatId);
        if (object != null && !TextUtils.isEmpty(object.getName())) {
            return object.getName();
        }
        return mChatId;
    }

    /** Sends the typed text; an empty text only prompts. */
    void sendText() {
        String text = mInputView.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(this, "Enter a message", Toast.LENGTH_SHORT).show();
            return;
        }
        IMSystem.sendTextMessage(mChatId, mActivityType, chatTitle(), text);
        mInputView.setText("");
        refreshMessages();
    }

    private void refreshMessages() {
        mAdapter.setMessages(XDB.getInstance().queryMessages(mChatId));
        if (mAdapter.getCount() > 0) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }

    private void forward(XMessage message) {
        IMHost host = IMSystem.getHost();
        if (host == null || TextUtils.isEmpty(message.getContent())) {
            return;
        }
        ResendBaseActivity.setmMessage(message);
        host.gotoResendSelectPeople(this, mChatId);
    }

    private View buildContentView() {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(this);
        back.setText("Back");
        back.setPadding(0, 0, pad, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(back);
        mTitleView = new TextView(this);
        mTitleView.setTextSize(18);
        bar.addView(mTitleView);
        root.addView(bar);

        mListView = new ListView(this);
        mListView.setAdapter(mAdapter);
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                forward(mAdapter.getItem(position));
                return true;
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setPadding(pad, pad / 2, pad, pad / 2);
        mInputView = new EditText(this);
        mInputView.setHint("Message");
        inputBar.addView(mInputView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    /** One row per message: the sender, the text, and the state of own messages. */
    private final class MessageAdapter extends BaseAdapter {

        private final List<XMessage> mMessages = new ArrayList<XMessage>();

        void setMessages(List<XMessage> messages) {
            mMessages.clear();
            mMessages.addAll(messages);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public XMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(ChatActivity.this);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            view.setPadding(pad * 2, pad, pad * 2, pad);
            XMessage message = getItem(position);
            view.setText(rowText(message));
            view.setGravity(message.isFromSelf() ? Gravity.END : Gravity.START);
            return view;
        }

        private String rowText(XMessage message) {
            String sender;
            if (message.isFromSelf()) {
                sender = "Me";
            } else if (!TextUtils.isEmpty(message.getUserName())) {
                sender = message.getUserName();
            } else {
                sender = message.getUserId();
            }
            String text = sender + ": " + message.getContent();
            if (message.isFromSelf() && message.isSending()) {
                text += " (sending)";
            } else if (message.isFromSelf() && message.isSendFail()) {
                text += " (not sent)";
            }
            return text;
        }
    }
}
