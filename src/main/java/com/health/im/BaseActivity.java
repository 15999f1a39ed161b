package com.health.im;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.SystemTitle;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens. It binds the screen's checked-in ButterKnife binder once the layout
 * is set, fills the title bar (a SystemTitle with id system_title), shows a loading overlay,
 * receives EventBus events in onEventMainThread while the screen exists, starts screens handing
 * over its title, and handles the common server errors (an ended session logs out).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Server code of a request whose login token is no longer valid. */
    public static final int ERROR_CODE_SESSION_INVALID = 1001;

    private static final String BASE_TAG = "BaseActivity";

    /** True while the screen is in the foreground (between onResume and onPause). */
    protected boolean isActive;

    /** Back button listener of the title: runs backEvent, which closes the screen. */
    protected final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backEvent();
        }
    };

    private View mLoadingView;
    private TextView mTitlePromptView;
    private boolean mShowTitlePrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        refreshTitlePrompt();
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives every posted event on the main thread. Screens handle their own events and pass
     * the rest here; the base ignores them.
     */
    public void onEventMainThread(Object event) {
        Logger.d(BASE_TAG, getClass().getSimpleName() + " ignores event " + event);
    }

    /** What the title's back button does; closes the screen unless a screen overrides it. */
    protected void backEvent() {
        finish();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findById(int id) {
        return (T) findViewById(id);
    }

    // ---------------------------------------------------------------- title

    /** The title bar of the layout, or null when it has none. */
    protected SystemTitle getSystemTitle() {
        View view = findViewById(R.id.system_title);
        return view instanceof SystemTitle ? (SystemTitle) view : null;
    }

    public void decodeSystemTitle(int titleResId, View.OnClickListener backListener) {
        decodeSystemTitle(getString(titleResId), backListener);
    }

    /**
     * Shows title in the title bar and, with a listener, a back button labelled with the title of
     * the screen that started this one (handed over by encodeSystemTitle), else "Back".
     */
    public void decodeSystemTitle(String title, View.OnClickListener backListener) {
        setTitle(title);
        SystemTitle systemTitle = getSystemTitle();
        if (systemTitle == null) {
            return;
        }
        systemTitle.setTitle(title);
        if (backListener != null) {
            String backText = getIntent() == null ? null
                    : getIntent().getStringExtra(com.seldafen.app.BaseActivity.EXTRA_BACK_TITLE);
            if (TextUtils.isEmpty(backText)) {
                backText = getString(R.string.back);
            }
            systemTitle.setLeftBtn(backText, backListener);
        }
    }

    /** Puts this screen's title into intent, for the started screen's back button. */
    public Intent encodeSystemTitle(Intent intent) {
        return com.seldafen.app.BaseActivity.encodeSystemTitle(this, intent);
    }

    /** Shows a text action on the right of the title. */
    public void overrideTitleActionBtn(int textResId, View.OnClickListener listener) {
        overrideTitleActionBtn(getString(textResId), true, listener);
    }

    public void overrideTitleActionBtn(String text, View.OnClickListener listener) {
        overrideTitleActionBtn(text, true, listener);
    }

    /** Shows a text action on the right of the title, enabled or greyed out. */
    public void overrideTitleActionBtn(String text, boolean enable, View.OnClickListener listener) {
        SystemTitle systemTitle = getSystemTitle();
        if (systemTitle != null) {
            systemTitle.setRightBtn(text, enable, listener);
        }
    }

    /** Shows an icon action on the right of the title. */
    public void overrideRightImageBtn(int iconResId, View.OnClickListener listener) {
        SystemTitle systemTitle = getSystemTitle();
        if (systemTitle != null) {
            systemTitle.setRightImage(null, iconResId, listener);
        }
    }

    /** Shows title on the given background (a drawable or colour resource). */
    public void setHighlightTitle(String title, int backgroundResId) {
        SystemTitle systemTitle = getSystemTitle();
        if (systemTitle != null) {
            systemTitle.setTitle(title);
            systemTitle.setTitleBg(backgroundResId);
        }
    }

    /**
     * With true, a line under the title tells the user when the device is offline (checked each
     * time the screen comes to the front).
     */
    public void setShowTitlePrompt(boolean show) {
        mShowTitlePrompt = show;
        refreshTitlePrompt();
    }

    private void refreshTitlePrompt() {
        boolean offline = mShowTitlePrompt && !isNetworkAvailable();
        if (!offline) {
            if (mTitlePromptView != null) {
                mTitlePromptView.setVisibility(View.GONE);
            }
            return;
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        SystemTitle systemTitle = getSystemTitle();
        if (mTitlePromptView == null) {
            mTitlePromptView = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.im_title_prompt, content, false);
            content.addView(mTitlePromptView);
            if (systemTitle != null) {
                // The title's bottom reads 0 until it is laid out, so the prompt follows it.
                systemTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (bottom != oldBottom) {
                            refreshTitlePrompt();
                        }
                    }
                });
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = systemTitle == null ? 0 : systemTitle.getBottom();
        mTitlePromptView.setLayoutParams(lp);
        mTitlePromptView.setVisibility(View.VISIBLE);
        mTitlePromptView.bringToFront();
    }

    // ---------------------------------------------------------------- loading

    public void showLoadingView() {
        showLoadingView(getString(R.string.loading));
    }

    /** Covers the screen with a progress indicator and message until dismissLoadingView. */
    public void showLoadingView(String message) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(this).inflate(R.layout.im_loading_view, content, false);
        }
        TextView text = (TextView) mLoadingView.findViewById(R.id.im_loading_text);
        text.setText(message);
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (mLoadingView.getParent() == null) {
            content.addView(mLoadingView);
        }
        mLoadingView.bringToFront();
    }

    public void dismissLoadingView() {
        if (mLoadingView != null && mLoadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
        }
    }

    /** True while the loading overlay is shown. */
    public boolean isLoadingViewShown() {
        return mLoadingView != null && mLoadingView.getParent() != null;
    }

    // ---------------------------------------------------------------- navigation and events

    /** Starts activityClass with the extras in bundle (may be null), handing over the title. */
    public void startActivityBase(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityBase(intent);
    }

    public void startActivityBase(Intent intent) {
        startActivity(encodeSystemTitle(intent));
    }

    public void startActivityForResultBase(Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(encodeSystemTitle(intent), requestCode);
    }

    public void postEventBus(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postBusEvent(Object event) {
        postEventBus(event);
    }

    // ---------------------------------------------------------------- session and errors

    /**
     * Handles a server refusal: an invalid session logs out to the login screen, any other code
     * shows the server's message.
     */
    public void checkCommonError(int code, String codeDesc) {
        if (code == ERROR_CODE_SESSION_INVALID) {
            ToastUtil.getInstance(this).makeText(TextUtils.isEmpty(codeDesc)
                    ? getString(R.string.im_session_invalid) : codeDesc);
            doLogoutSession();
        } else {
            ToastUtil.getInstance(this).promptServerError(codeDesc);
        }
    }

    /** Logs out: the session ends, the other screens close and the login screen opens. */
    public void doLogoutSession() {
        IMApplication application = IMApplication.getInstance();
        if (application != null) {
            application.exitLogin(this, true);
        } else {
            finish();
        }
    }

    /** True when the device has a connected network. */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Hides the soft keyboard of the focused view. */
    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
