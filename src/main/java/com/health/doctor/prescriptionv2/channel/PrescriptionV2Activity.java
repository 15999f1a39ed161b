/*
 * Screen for writing a prescription for one record in one of two channels, 1 typed by hand and 2
 * built from photos, each shown by its own fragment. Setting the content view starts the setup
 * chain: read the intent extras, build the request input and both presenters, then ask for the
 * patient info. Only when that info arrives is a Suggest built from it and the channel's fragment
 * added, so the commit button does nothing before then. Commit checks the Suggest for the channel
 * and sends either a JSON body or compressed picture files through the submit presenter, which
 * answers through the view callbacks.
 */
package com.health.doctor.prescriptionv2.channel;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.health.im.AppSharedPreferencesHelper;
import com.evtario.appbase.bean.DrugInfo;
import com.evtario.appbase.bean.PrescriptionUserInfo;
import com.evtario.appbase.bean.SubmitPrescriptionInput;
import com.evtario.appbase.bean.SubmitPrescriptionOutput;
import com.evtario.appbase.bean.Suggest;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.PictureUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生首页 - 处方
 * 开处方
 * 处方流程
 */
public class PrescriptionV2Activity extends DoctorBaseActivity implements PrescriptionContact.SubmitPrescriptionView,
        PrescriptionContact.PrescriptionUserInfoView {
    private static final String TAG = PrescriptionV2Activity.class.getSimpleName();

    /* 当前的处方渠道,1为手动录入,2为拍照录入 */
    private int mCurrentPrescriptionChannel;
    /* 智能病案 */
    private String mXbkp;
    /* 用户信息的演示器 */
    private PrescriptionContact.PrescriptionUserInfoPresenter mPrescriptionUserInfoPresenter;
    /* 提交处方的演示器 */
    private PrescriptionContact.SubmitPrescriptionPresenter mSubmitPrescriptionPresenter;
    /* 提交处方的请求参数 */
    private SubmitPrescriptionInput mSubmitPrescriptionInput;
    /* 用户信息 */
    private PrescriptionUserInfo mPrescriptionUserInfo;
    /* 提示框 */
    private Dialog mPromptDialog;
    /* 界面是否已销毁 */
    private boolean mDestroyed;

    @OnClick(R.id.commit_prescription)
    void onCommitPrescriptionClick() {
        // getSuggest stays null until user info has loaded and loadingFragment has set it, so
        // early taps do nothing.
        if (mSubmitPrescriptionInput.getSuggest() == null) {
            return;
        }
        if (1 == mCurrentPrescriptionChannel) {
            final Suggest suggest = mSubmitPrescriptionInput.getSuggest();
            final String phone = suggest.getPhone();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.getInstance(this).makeText(R.string.edit_phone_max_length);
                return;
            }

            final List<DrugInfo> medicines = suggest.getMedicines();
            // Only a list that exists but is empty blocks the submit; a null list is passed on to
            // the JSON step.
            if (medicines != null && medicines.isEmpty()) {
                ToastUtil.getInstance(this).makeText(R.string.toast_check_suggest);
                return;
            }

            // Null fields are still written and null strings become "", so the server receives
            // every key of the Suggest.
            mSubmitPrescriptionPresenter.submitPrescription(
                    mSubmitPrescriptionInput.getXbkp_user(),
                    JSON.toJSONString(mSubmitPrescriptionInput.getSuggest(), SerializerFeature.WriteMapNullValue,
                            SerializerFeature.WriteNullStringAsEmpty));
        } else if (2 == mCurrentPrescriptionChannel) {
            // Unlike channel 1, the phone is not checked here and may be empty or null when sent.
            final String phone = mSubmitPrescriptionInput.getSuggest().getPhone();
            final String xbkpUser = mSubmitPrescriptionInput.getXbkp_user();
            final String hospitalGuid = AppSharedPreferencesHelper.getCurrentHospitalGuid();
            final List<String> files = mSubmitPrescriptionInput.getSuggest().getPics();

            if (files == null || files.isEmpty()) {
                ToastUtil.getInstance(this).makeText(R.string.toast_no_medication_suggestion_pic);
                return;
            }

            // Each picture is compressed to a new path; if any one yields no path, the whole
            // commit stops with no message.
            final List<String> compressedImageList = new ArrayList<String>();
            for (final String file : files) {
                final String tmpFile = PictureUtil.getCompressedImageFilePath(this, file);
                if (!TextUtils.isEmpty(tmpFile)) {
                    compressedImageList.add(tmpFile);
                } else {
                    return;
                }
            }

            // The total is only logged: for example 1536 bytes in all is below 1048576, divides by
            // 1024 to 1.5 and logs as "1.50KB"; zero bytes logs as ".00BT" because the pattern has
            // no required integer digit.
            long fileSize = 0;
            for (final String compressedFile : compressedImageList) {
                Logger.d(TAG, "compress file: " + compressedFile);
                File file = new File(compressedFile);
                fileSize += file.length();
            }

            DecimalFormat df = new DecimalFormat("#.00");
            String fileSizeString;
            if (fileSize < 1024) {
                fileSizeString = df.format((double) fileSize) + "BT";
            } else if (fileSize < 1048576) {
                fileSizeString = df.format((double) fileSize / 1024) + "KB";
            } else if (fileSize < 1073741824) {
                fileSizeString = df.format((double) fileSize / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
            }

            Logger.d(TAG, "file size: " + fileSizeString);
            mSubmitPrescriptionPresenter.submitPhotoPrescription(phone, xbkpUser, hospitalGuid, compressedImageList);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView calls back into onContentChanged, which runs the rest of the setup.
        setContentView(R.layout.activity_channel_prescription);
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass call so addFragmentTransaction, reached from a late user-info
        // callback, sees it and skips adding a fragment.
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Order matters: initData needs mXbkp from parserBundle, and getPrescriptionUserInfo needs
        // the presenter that initData creates.
        parserBundle();
        initTitle();
        initData();
        getPrescriptionUserInfo();
    }

    /**
     * {@link PrescriptionContact.PrescriptionUserInfoView#getPrescriptionUserInfoSuccess(PrescriptionUserInfo)}
     */
    @Override
    public void getPrescriptionUserInfoSuccess(final PrescriptionUserInfo result) {
        // The info must be stored before initView, because createSuggest copies name, phone, age
        // and sex from this field.
        mPrescriptionUserInfo = result;
        initView();
    }

    /**
     * {@link PrescriptionContact.PrescriptionUserInfoView#getPrescriptionUserInfoFailure(String)}
     */
    @Override
    public void getPrescriptionUserInfoFailure(final String error) {
        // A failed lookup leaves no fragment on screen; the dialog's button closes the activity.
        showPromptDialog(error);
    }

    /**
     * {@link PrescriptionContact.SubmitPrescriptionView#submitPrescriptionSuccess(SubmitPrescriptionOutput)}
     */
    @Override
    public void submitPrescriptionSuccess(final SubmitPrescriptionOutput data) {
        ToastUtil.getInstance(this).makeText(getString(R.string.prescription_add_success));
        finish();
    }

    /**
     * {@link PrescriptionContact.SubmitPrescriptionView#submitPrescriptionFailure(String)}
     */
    @Override
    public void submitPrescriptionFailure(final String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    /**
     * {@link PrescriptionContact.SubmitPrescriptionView#showProgress()}
     */
    @Override
    public void showProgress() {
        showLoadingView();
    }

    /**
     * {@link PrescriptionContact.SubmitPrescriptionView#hideProgress()}
     */
    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    /**
     * 解析Bundle
     */
    private void parserBundle() {
        final Bundle args = getIntent().getExtras();
        if (args == null) {
            // finish does not stop the rest of onContentChanged; the later steps still run, with
            // the channel left at 0 and mXbkp null.
            finish();
        } else {
            // Missing keys read as 0 and null, so any channel other than 1 or 2 makes
            // loadingFragment throw once user info arrives.
            mCurrentPrescriptionChannel = args.getInt("prescription_channel");
            mXbkp = args.getString("param_key_xbid");
        }
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        decodeSystemTitle(R.string.prescriptionv2_title, backClickListener);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mSubmitPrescriptionInput = new SubmitPrescriptionInput();
        mSubmitPrescriptionInput.setXbkp_user(mXbkp);

        // Both presenters get this activity as Context and as their view, so their callbacks land
        // on the methods above.
        mPrescriptionUserInfoPresenter = new PrescriptionUserInfoPresenterImpl(this, this);
        mSubmitPrescriptionPresenter = new SubmitPrescriptionPresenterImpl(this, this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        loadingFragment(mCurrentPrescriptionChannel);
    }

    /**
     * 加载Fragment
     *
     * @param prescriptionType 处方类型, 1.手动编辑, 2.拍照上传
     */
    private void loadingFragment(final int prescriptionType) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        // Both objects go into the fragment's arguments; the Suggest is attached to
        // mSubmitPrescriptionInput right after, and the commit handler reads it back from that
        // same field.
        args.putParcelable("prescription_info", mSubmitPrescriptionInput);
        args.putParcelable("prescription_user_info", mPrescriptionUserInfo);
        mSubmitPrescriptionInput.setSuggest(createSuggest(prescriptionType));

        switch (prescriptionType) {
            case 1:
                Logger.d(TAG, "add fragment: ManualEditingPrescriptionFragment");
                args.putInt("prescription_channel", 1);
                fragment = ManualEditingPrescriptionFragment.newInstance(args);
                break;
            case 2:
                Logger.d(TAG, "add fragment: PhotographPrescriptionFragment");
                args.putInt("prescription_channel", 2);
                fragment = PhotographPrescriptionFragment.newInstance(args);
                break;
            default:
                break;
        }

        // Only channels 1 and 2 produce a fragment; any other value ends here with a
        // RuntimeException.
        if (fragment == null) {
            throw new RuntimeException("Unknown types of prescription channels");
        } else {
            addFragmentTransaction(fragment);
        }
    }

    /**
     * 加载Fragment
     *
     * @param fragment 需要加载的Fragment
     */
    private void addFragmentTransaction(Fragment fragment) {
        // User info can arrive after the screen has started closing, and a transaction then would
        // act on an ending activity, so it is skipped.
        if (mDestroyed || isFinishing()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.prescription_channel, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, where commit would throw IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    /**
     * 获取用户信息
     */
    private void getPrescriptionUserInfo() {
        mPrescriptionUserInfoPresenter.getPrescriptionUserInfo(mXbkp);
    }


    /**
     * 创建处方
     *
     * @param type 处方类型, 1.手动编辑, 2.拍照上传
     * @return 处方
     */
    private Suggest createSuggest(final int type) {
        Suggest suggest = null;
        // Without user info this returns null, which leaves the commit handler returning early on
        // every tap.
        if (mPrescriptionUserInfo != null) {
            suggest = new Suggest();
            // Empty name, phone and age are skipped so the Suggest keeps its own values for them;
            // sex is copied as is.
            if (!TextUtils.isEmpty(mPrescriptionUserInfo.getName())) {
                suggest.setName(mPrescriptionUserInfo.getName());
            }

            if (!TextUtils.isEmpty(mPrescriptionUserInfo.getPhone())) {
                suggest.setPhone(mPrescriptionUserInfo.getPhone());
            }

            if (!TextUtils.isEmpty(mPrescriptionUserInfo.getAge())) {
                suggest.setAge(mPrescriptionUserInfo.getAge());
            }

            suggest.setSex(mPrescriptionUserInfo.getSex());
            // The channel number is stored as text, for example 2 becomes "2".
            suggest.setType(String.valueOf(type));
        }
        return suggest;
    }

    /**
     * 显示提示框
     */
    public void showPromptDialog(final String msg) {
        if (!isFinishing()) {
            // The dialog is built once with the first message; later calls only show it again, so
            // its text stays the one from the first call.
            if (mPromptDialog == null) {
                mPromptDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, msg, null,
                        getString(R.string.dialog_i_know), null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Acknowledging the prompt both closes the dialog and ends the
                                // screen.
                                mPromptDialog.dismiss();
                                finish();
                            }
                        });
            } else {
                mPromptDialog.show();
            }
        }
    }
}
