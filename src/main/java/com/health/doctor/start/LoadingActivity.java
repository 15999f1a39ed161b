/*
 * Splash entry point that starts AppStartService to refresh the advert and reads the
 * which_activity extra when it is created. If LoginActivity reports that it is alive, it opens the
 * main target only for a non-zero index and then finishes at once. Otherwise, when SplashActivity
 * calls onSplashFinish, it starts the main target with DisplayAdvertActivity on top, and the guide
 * step is routed to skipGuideViewActivity.
 */
package com.health.doctor.start;

import android.content.Intent;
import android.os.Bundle;

import com.health.doctor.IntentUtils;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.health.im.SplashActivity;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class LoadingActivity extends SplashActivity {
    /**
     * 强制跳过向导，直接进入程序的入口Activity
     */
    private static final boolean FORCE_SKIP_GUIDE = true;

    /**
     * Taken from the which_activity extra and 0 when the extra is absent; 0 means no index is
     * passed on.
     */
    private int mTabActivityIndex = 0;	// 多个Activity的索引

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStartService.startUpdateAdvert(this);

        parseNewIntent();

        if (isLoginActivityAlive()) {
            Logger.d("APP is already running!");
            if (mTabActivityIndex != 0) {
                startActivity(buildMainActivityIntent());
            }

            // 退出当前的Loading界面
            finish();
        }
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.loading;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent comes first so that parseNewIntent reads the new intent rather than the one
        // that created the activity.
        setIntent(intent);
        parseNewIntent();
    }

    @Override
    protected void startGuideViewActivity()
    {
        skipGuideViewActivity();
    }

    @Override
    protected void onSplashFinish()
    {
        gotoTargetActivities();
    }

    protected void parseNewIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTabActivityIndex = intent.getIntExtra("which_activity", 0);
        }
    }

    private boolean isLoginActivityAlive()
    {
        return LoginActivity.isIsAlive();
    }

    private void gotoTargetActivities()
    {
        Intent mainIntent = buildMainActivityIntent();
        Intent displayAdvertIntent = new Intent(this, DisplayAdvertActivity.class);
        // In a startActivities array the last intent ends on top, so the advert shows over the
        // main or login screen and reveals it when it finishes.
        Intent[] intents = {mainIntent, displayAdvertIntent};
        startActivities(intents);
    }

    public Intent buildMainActivityIntent() {
        Intent mainIntent;
        // An expired login picks LoginActivity instead of MainActivity; in both cases a non-zero
        // index is copied over, for example an index of 2 becomes which_activity=2.
        if(IntentUtils.isLoginExpired(this, AppSharedPreferencesHelper.getCurrentUid())){
            mainIntent = new Intent(this, LoginActivity.class);
        }else{
            mainIntent = new Intent(this, MainActivity.class);
        }
        if (mTabActivityIndex != 0) {
            mainIntent.putExtra("which_activity", mTabActivityIndex);
        }

        return mainIntent;
    }
}
