// Stands in for com.xbcx.im.ui.ResendBaseActivity of the xbcx IM SDK: the base of the screens
// that forward ("resend") a chat message to other chats.
package com.xbcx.im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.xbcx.im.IMSystem;
import com.xbcx.im.RecentChat;
import com.xbcx.im.XMessage;

import de.greenrobot.event.EventBus;

/**
 * Holds the message being forwarded (shared by the forward screens, set by the chat screen) and
 * sends it to a chosen chat. Receives EventBus events in onEventMainThread while it exists.
 */
public class ResendBaseActivity extends AppCompatActivity {

    private static volatile XMessage sMessage;

    protected Activity mContext;

    /** Back button listener of the title: closes the screen. */
    protected final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View mLoadingView;

    /** Sets the message to forward; null clears it once forwarding is over. */
    public static void setmMessage(XMessage message) {
        sMessage = message;
    }

    public static XMessage getmMessage() {
        return sMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Receives every posted event on the main thread; subclasses handle theirs and call super. */
    public void onEventMainThread(Object event) {
    }

    /**
     * Sends the text of the message being forwarded to chat. Does nothing when no message is
     * set. Safe to call from a worker thread.
     */
    public void clickToSendMessage(RecentChat chat) {
        XMessage message = sMessage;
        if (message == null || chat == null || TextUtils.isEmpty(message.getContent())) {
            return;
        }
        IMSystem.sendTextMessage(chat.getId(), chat.getActivityType(), chat.getName(), message.getContent());
    }

    /** Shows the given loading view; dismissLoadingView hides it again. */
    protected void showLoadingView(View loadingView) {
        mLoadingView = loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void postEventBus(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Starts activityClass with the extras in bundle (which may be null). */
    public void startActivityBase(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
