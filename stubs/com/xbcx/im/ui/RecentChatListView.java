// Stands in for the recent chats list of the xbcx IM SDK: a list of the conversations kept in
// the SDK's local store, latest first, to be placed in a layout (the app's messages tab).
package com.xbcx.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xbcx.event.NotifyChatActivityEvent;
import com.xbcx.event.RefreshMessageDraftEvent;
import com.xbcx.event.RefreshReceiptMessageEvent;
import com.xbcx.im.IMSystem;
import com.xbcx.im.RecentChat;
import com.xbcx.im.db.XDB;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per recent chat: the name and the last text, or the draft when there is one. A tap
 * opens the chat. The list reloads when shown and when messages or drafts change.
 */
public class RecentChatListView extends ListView {

    private final ChatAdapter mAdapter = new ChatAdapter();

    public RecentChatListView(Context context) {
        this(context, null);
    }

    public RecentChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = findActivity(getContext());
                RecentChat chat = mAdapter.getItem(position);
                if (activity != null) {
                    ActivityType.launchChatActivity(activity, chat.getActivityType(), chat.getId(), chat.getName());
                }
            }
        });
    }

    /** Reloads the chats from the store; without an IM store (not initialised) the list is empty. */
    public void refresh() {
        List<RecentChat> chats = new ArrayList<RecentChat>();
        if (IMSystem.getContext() != null) {
            chats.addAll(XDB.getInstance().queryRecentChats());
        }
        mAdapter.setChats(chats);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            refresh();
        }
    }

    public void onEventMainThread(RefreshMessageDraftEvent event) {
        refresh();
    }

    public void onEventMainThread(RefreshReceiptMessageEvent event) {
        refresh();
    }

    public void onEventMainThread(NotifyChatActivityEvent event) {
        refresh();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private final class ChatAdapter extends BaseAdapter {

        private final List<RecentChat> mChats = new ArrayList<RecentChat>();

        void setChats(List<RecentChat> chats) {
            mChats.clear();
            mChats.addAll(chats);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mChats.size();
        }

        @Override
        public RecentChat getItem(int position) {
            return mChats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            RecentChat chat = getItem(position);
            String name = TextUtils.isEmpty(chat.getName()) ? chat.getId() : chat.getName();
            String line = TextUtils.isEmpty(chat.getDraft()) ? chat.getContent() : "[Draft] " + chat.getDraft();
            view.setText(name + "\n" + (line == null ? "" : line));
            return view;
        }
    }
}
