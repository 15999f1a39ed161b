/*
 * Reads the peer's account and name from the starting intent, shows the name or, when it is empty,
 * the account, and starts a video call through AVChatManager. A successful call records the
 * connect time and starts a once-a-second tick on a main-thread handler that rewrites the state
 * text with minutes and seconds; failures show the error code instead. hangUp and onDestroy share
 * mEnded, so onDestroy doesn't hang up a second time and a call that succeeds after leaving is
 * ended at once.
 */
package com.module.netease.nim;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.seldafen.b.R;

import java.util.Locale;

/**
 * Video call with one NIM account (extras account, name, order_id): calls on open, shows the
 * state and the call time, and hangs up on the button or back.
 */
public class VideoCallActivity extends Activity {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ORDER_ID = "order_id";

    private TextView mStateView;
    /**
     * elapsedRealtime at connect, so changes to the wall clock don't skew the timer.
     */
    private long mConnectedAt;
    /**
     * Set once the user leaves; checked when the call callback arrives late.
     */
    private boolean mEnded;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Integer division: 125000 ms elapsed gives 125 s, shown as 02:05.
            long seconds = (SystemClock.elapsedRealtime() - mConnectedAt) / 1000;
            mStateView.setText(getString(R.string.im_video_in_call,
                    String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
            // Re-posts itself; only removeCallbacks in hangUp or onDestroy stops it.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_video_call);
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        ((TextView) findViewById(R.id.im_video_peer)).setText(TextUtils.isEmpty(name) ? account : name);
        mStateView = (TextView) findViewById(R.id.im_video_state);
        mStateView.setText(R.string.im_video_calling);
        findViewById(R.id.im_video_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });

        AVChatManager.getInstance().call(account, AVChatType.VIDEO, new RequestCallback<Long>() {
            @Override
            public void onSuccess(Long chatId) {
                // The user may have left before the call went through; then the new call is ended
                // right away and no timer starts.
                if (mEnded) {
                    AVChatManager.getInstance().hangUp();
                    return;
                }
                mConnectedAt = SystemClock.elapsedRealtime();
                mTick.run();
            }

            @Override
            public void onFailed(int code) {
                mStateView.setText(getString(R.string.im_video_call_failed, code));
            }

            @Override
            public void onException(Throwable exception) {
                // An exception carries no code, so -1 is shown in its place.
                mStateView.setText(getString(R.string.im_video_call_failed, -1));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back ends the call before the screen closes instead of only finishing.
        hangUp();
    }

    private void hangUp() {
        mEnded = true;
        mHandler.removeCallbacks(mTick);
        AVChatManager.getInstance().hangUp();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Covers leaving by any other path, so the call does not outlive the screen.
        if (!mEnded) {
            AVChatManager.getInstance().hangUp();
        }
        mEnded = true;
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}
