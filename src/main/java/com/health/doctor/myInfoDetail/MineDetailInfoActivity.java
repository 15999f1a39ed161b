/*
 * Screen showing a doctor's hospital, department, title, specialty and introduction from a
 * DoctorInfoModel passed in the launching intent. It also offers editing of specialty and
 * introduction, a password change and logout. onCreate reads the model, binds the text views,
 * fills them through refreshUI and then creates the logout presenter. The edit screens receive the
 * same model, and a later RefreshInfoEvent copies the edited skill and introduction back into it
 * and onto the screen. The activity acts as the LogoutView, so logout progress and errors come
 * back through its showProgress, hideProgress and setHttpException.
 */
package com.health.doctor.myInfoDetail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.dataembedding.DoctorDataEmbeddingUtils;
import com.health.doctor.updateInfo.MineDetailInfoUpdateActivity;
import com.evtario.mvp.logout.LogoutPresenter;
import com.evtario.mvp.logout.LogoutPresenterImpl;
import com.evtario.mvp.logout.LogoutView;
import com.seldafen.R;
import com.seldafen.event.RefreshInfoEvent;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

public class MineDetailInfoActivity extends DoctorBaseActivity implements LogoutView {

    /**
     * Extras key for the parcelable DoctorInfoModel, used both when this screen is opened and when
     * it opens the edit screen.
     */
    public static final String INTENT_KEY_PARAM_DOCTOR_INFO = "doctorModel";

    private static final String TAG = MineDetailInfoActivity.class.getSimpleName();
    private TextView doctor_hos_content;
    private TextView doctor_department_content;
    private TextView doctor_title_content;

    private TextView doctor_specialty_content;

    private TextView doctor_introduction_content;


    private Dialog logoutDialog;

    private LogoutPresenter mLogoutPresenter;

    /**
     * The model on screen. It is null if the intent had no extras or no model under the key; then
     * refreshUI only logs, and the edit screens are handed a null model.
     */
    private DoctorInfoModel mOldModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.seldafen.b.R.layout.activity_mine_detail);
        Bundle bd = getIntent().getExtras();
        if (null != bd) {
            mOldModel = bd.getParcelable(INTENT_KEY_PARAM_DOCTOR_INFO);
        }
        initTitle();

        doctor_hos_content = (TextView) this.findViewById(com.seldafen.b.R.id.doctor_hos_content);
        doctor_department_content = (TextView) this.findViewById(com.seldafen.b.R.id.doctor_department_content);
        doctor_title_content = (TextView) this.findViewById(com.seldafen.b.R.id.doctor_title_content);

        doctor_specialty_content = (TextView) this.findViewById(com.seldafen.b.R.id.doctor_specialty_content);
        doctor_introduction_content = (TextView) this.findViewById(com.seldafen.b.R.id.doctor_introduction_content);

        // The views must be looked up before this call, because refreshUI writes to them.
        refreshUI();

        // doExit's confirm handler calls this presenter, so it has to exist before the user can
        // tap exit.
        mLogoutPresenter = new LogoutPresenterImpl(this, this);

    }

    private void initTitle() {
        decodeSystemTitle(com.seldafen.b.R.string.title_detail_info, backClickListener);
        overrideTitleActionBtn(com.seldafen.b.R.string.title_activity_change_password, rightBtnClickListener);
    }

    private final View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DoctorDataEmbeddingUtils.MineDetailActivityEmbedding("xiugaimima", MineDetailInfoActivity.this);
            // The reset-password screen receives the last login account and a fixed source tag.
            String accountName = IntentUtils.getLastLoginAccount();
            IntentUtils.gotoResetPassword(MineDetailInfoActivity.this, accountName, getString(R.string.reset_password), "from_detail");
        }
    };


    private void refreshUI() {
        if (null == mOldModel) {
            Logger.e("doctor model is null");
        } else {
            doctor_hos_content.setText(mOldModel.getHospital_name());
            doctor_department_content.setText(mOldModel.getDepartment_name());
            doctor_title_content.setText(mOldModel.getTitle());

            // Skill and introduction pass through StringUtil.replaceStrToSpecialChar before
            // display; hospital, department and title do not.
            doctor_specialty_content.setText(StringUtil.replaceStrToSpecialChar(mOldModel.getSkill()));
            doctor_introduction_content.setText(StringUtil.replaceStrToSpecialChar(mOldModel.getIntroduction()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still open is dismissed so it does not outlive the activity's window.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }
    }

    public void doExit(View v) {
        DoctorDataEmbeddingUtils.MineDetailActivityEmbedding("tuichuzhanghao", this);
        // The dialog is built on first use and kept, and later calls only show it again.
        if (logoutDialog == null) {
            logoutDialog = MyDialogFactory.getDialogFactory().showCommonDialog(mContext, getString(R.string.logout_tips), getString(com.seldafen.b.R.string.common_cancel), getString(com.seldafen.b.R.string.exit), null, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Confirm closes the dialog, then calls logout() and doLogoutSession in that
                    // order.
                    logoutDialog.dismiss();
                    mLogoutPresenter.logout();
                    doLogoutSession();
                }
            }, 0, com.seldafen.b.R.color.text_enable_color);
        } else {
            logoutDialog.show();
        }
    }

    public void doDeleteUser(View v) {

    }


    @Override
    public void onEventMainThread(Object event) {
        // Only a RefreshInfoEvent carrying a DoctorInfoModel is handled. Other events go to the
        // base class, and a RefreshInfoEvent with any other payload is ignored.
        if (event instanceof RefreshInfoEvent) {
            Object infoModel = ((RefreshInfoEvent) event).getmMoInfoModel();
            if (infoModel instanceof DoctorInfoModel) {
                DoctorInfoModel tmpModel = (DoctorInfoModel) infoModel;
                // Copying into mOldModel means edit screens opened later start from the updated
                // skill and introduction. With no model, only the text views change.
                if (mOldModel != null) {
                    mOldModel.setIntroduction(tmpModel.getIntroduction());
                    mOldModel.setSkill(tmpModel.getSkill());
                }
                doctor_specialty_content.setText(tmpModel.getSkill());
                doctor_introduction_content.setText(tmpModel.getIntroduction());
            }
        } else {
            super.onEventMainThread(event);
        }
    }


    public void doUpdateSpecialty(View v) {
        DoctorDataEmbeddingUtils.MineDetailActivityEmbedding("shanchang", this);

        Bundle bd = new Bundle();
        // fromtype tells this launch apart from doUpdateIntroduction, which sends
        // update_introduction with the same model.
        bd.putString("fromtype", "update_skill");
        bd.putParcelable(INTENT_KEY_PARAM_DOCTOR_INFO, mOldModel);
        startActivityBase(MineDetailInfoUpdateActivity.class, bd);
    }

    public void doUpdateIntroduction(View v) {
        DoctorDataEmbeddingUtils.MineDetailActivityEmbedding("jianjie", this);
        Bundle bd = new Bundle();
        bd.putString("fromtype", "update_introduction");
        bd.putParcelable(INTENT_KEY_PARAM_DOCTOR_INFO, mOldModel);
        startActivityBase(MineDetailInfoUpdateActivity.class, bd);
    }

    /**
     * The LogoutView callbacks map onto the base activity's loading view and its toast.
     */
    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void logoutSuccess(String result) {
        // Success is only logged, and nothing on screen changes here.
        Logger.d(TAG, "logout Success");
    }

    @Override
    public void setHttpException(String error) {
        ToastUtil.getInstance(this).promptServerError(error);
    }
}
