package com.health.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * Start screen: shows getLayoutResId() for a moment, then on the first start of this version
 * hands over to startGuideViewActivity (the intro pages), otherwise (or when the guide is
 * skipped) calls onSplashFinish and closes.
 */
public abstract class SplashActivity extends AppCompatActivity {

    /** How long the start screen stays, in ms. */
    public static final long SPLASH_DELAY_MS = 1500L;

    private static final String PREFS_NAME = "splash";
    private static final String KEY_GUIDE_SHOWN_VERSION = "splash_guide_shown_version";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mFinished;

    private final Runnable mSplashEnd = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (isGuideShown()) {
                skipGuideViewActivity();
            } else {
                markGuideShown();
                startGuideViewActivity();
            }
        }
    };

    /** Layout of the start screen. */
    protected abstract int getLayoutResId();

    /** Opens the app's first screen; the start screen closes right after. */
    protected abstract void onSplashFinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mHandler.postDelayed(mSplashEnd, SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mSplashEnd);
        super.onDestroy();
    }

    /**
     * Shows the intro pages on the first start of a version. Without its own guide screen an app
     * skips it, which is what this default does.
     */
    protected void startGuideViewActivity() {
        skipGuideViewActivity();
    }

    /** Goes on without the intro pages: onSplashFinish, then the start screen closes. */
    protected void skipGuideViewActivity() {
        if (mFinished) {
            return;
        }
        mFinished = true;
        onSplashFinish();
        finish();
    }

    private boolean isGuideShown() {
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .getInt(KEY_GUIDE_SHOWN_VERSION, -1) == versionCode();
    }

    private void markGuideShown() {
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                .putInt(KEY_GUIDE_SHOWN_VERSION, versionCode()).apply();
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
