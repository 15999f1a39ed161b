package com.health.doctor.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.start.GuideViewActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.UpdateUtil;
import com.evtario.appbase.share.GetShareAppConfigPresenterImpl;
import com.evtario.appbase.share.GetShareConfigContract;
import com.evtario.appbase.share.ShareConfigModel;
import com.evtario.appbase.share.SharePopupWindow;
import com.evtario.statistics.StatisticsUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

/**
 * 关于页面.
 */
public class AboutActivity extends DoctorBaseActivity implements GetShareConfigContract.View {
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.copy_right)
    TextView mCopyRightTextView;

    private long mLastTime;//统计计时起点
    private UpdateUtil updateUtil;
    private GetShareAppConfigPresenterImpl mGetShareAppConfigPresenter;
    private SharePopupWindow mSharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // setContentView has already run onContentChanged by this point, but the share click
        // listener only reads this field when tapped, so it is set by then.
        mGetShareAppConfigPresenter = new GetShareAppConfigPresenterImpl(this, this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitle();

        TextView versionNameTextView = (TextView) findViewById(R.id.version_name);
        String versionName = this.getVersionName();
        //去掉版本号中'-'及其后的部分
        int spliIndex = versionName.indexOf('-');
        if (spliIndex >= 0) {
            versionName = versionName.substring(0, spliIndex);
        }
        versionNameTextView.setText(getString(R.string.current_verison, versionName));

        // The helper is tied to the header image view; its logout callback must clear the session
        // before opening login and finishing this screen.
        updateUtil = new UpdateUtil(this, findViewById(R.id.iv_about_header), new UpdateUtil.OnEnvChooseListener() {
            @Override
            public void onEnvChoose() {
                Logger.i("onEnvChoose do nothing");
            }

            @Override
            public void doLogout() {
                doLogoutSession();
                startActivity(new Intent(AboutActivity.this, LoginActivity.class));
                finish();
            }
        });

        initNotificationSoundView();

        mCopyRightTextView.setText(AppSharedPreferencesHelper.getCopyRight());
    }

    /**
     * 初始化标题.
     */
    private void initTitle() {
        decodeSystemTitle(com.seldafen.R.string.about, backClickListener);
        overrideTitleActionBtn(com.seldafen.R.string.share_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGetShareAppConfigPresenter.getShareConfig();
            }
        });
    }


    /**
     * 显示分享方式.
     */
    private void showShareView(final ShareConfigModel shareConfigModel) {
        // The popup is built once from the first config; later calls reuse it and ignore any newer
        // model.
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(this, shareConfigModel);
        }
        // Anchored to the content root, it appears at the bottom centre with no offset.
        mSharePopupWindow.showAtLocation(getWindow().getDecorView().
                findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLastTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is only created in onContentChanged, hence the null check.
        if (updateUtil != null) {
            updateUtil.cancel();
        }
    }

    /**
     * 获取版本名称.
     */
    private String getVersionName() {
        // This default is returned when the package lookup throws, because the exception is
        // swallowed.
        String versionName = "1.0.0";
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    /**
     * 意见反馈.
     */
    public void doFeedback(View v) {
        // The report measures the span from mLastTime, and the reset makes the next report start
        // from this click.
        StatisticsUtils.reportEnterFeedbackEvent(this, mLastTime);
        mLastTime = System.currentTimeMillis();
    }

    /**
     * 软件更新.
     */
    public void doUpgrade(View v) {
        updateUtil.checkUp(true, true);
    }

    /**
     * 去欢迎页.
     */
    public void gotoWelcomePage(View v) {
        Intent intent = new Intent(this, GuideViewActivity.class);
        // This extra tells GuideViewActivity that it was opened from settings.
        intent.putExtra("entrance_type", "entrance_settings");
        startActivity(intent);
    }

    private void initNotificationSoundView() {
        CheckBox soundControlView = (CheckBox) findViewById(R.id.notification_sound_open);
        // Only the display is set here; the choice is saved in setNotificationSound.
        final boolean isSoundOpen = AppSharedPreferencesHelper.isNotificationSoundOpened();
        soundControlView.setChecked(isSoundOpen);
    }

    public void setNotificationSound(View view) {
        // Only a CheckBox carries the state to save, so other views are logged and ignored.
        if (!(view instanceof CheckBox)) {
            Logger.e(TAG, "setNotificationSound, unexpected view clicked.");
            return;
        }

        CheckBox checkBox = (CheckBox) view;
        // By the time the click arrives, the checkbox has already toggled, so this is the new
        // state.
        final boolean isOpen = checkBox.isChecked();

        AppSharedPreferencesHelper.setNotificationSound(isOpen);

    }

    @Override
    public void showProgress() {
        showLoadingView(getString(com.seldafen.R.string.loading));
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public boolean isActive() {
        // Reports inactive once finishing, which lets the presenter skip updates to a closing
        // screen.
        return !isFinishing();
    }

    @Override
    public void showErrorResponsePrompt(String errmsg) {
        ToastUtil.getInstance(mContext).promptServerError(errmsg);
    }

    @Override
    public void showShareWay(ShareConfigModel shareConfigModel) {
        showShareView(shareConfigModel);
    }
}
