/*
 * Shows a doctor's card and QR code and offers a share action. onCreate reads an optional doctor
 * model from the intent and fills the views from it at once. It then requests the doctor's QR data
 * from the server with the current user token, and a successful response replaces the model and
 * refills the views. The share button asks the share-config presenter for a configuration, and a
 * config delivered through showShareWay opens a popup at the bottom.
 */
package com.health.doctor.myqrcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.peachvalley.utils.ImageUtils;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.share.GetShareConfigContract;
import com.evtario.appbase.share.GetShareDoctorConfigPresenterImpl;
import com.evtario.appbase.share.ShareConfigModel;
import com.evtario.appbase.share.SharePopupWindow;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;

/**
 * 我的二维码
 */
public class MyQrCodeActivity extends DoctorBaseActivity implements GetShareConfigContract.View{
    /**
     * Extras key under which callers put the DoctorInfoModel parcelable.
     */
    public static final String INTENT_KEY_PARAM_DOCTOR_INFO = "doctorModel";
    /**
     * Model the views are filled from. It starts as the intent's copy, or null, and is replaced by
     * the server response.
     */
    private DoctorInfoModel mOldModel;
    private ImageView iv_person_picture;
    private TextView tv_name;
    private TextView tv_job_title;
    private TextView tv_hos;
    private ImageView mine_qr_code;
    private SharePopupWindow mSharePopupWindow;
    private GetShareDoctorConfigPresenterImpl mGetShareDoctorConfigPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_qrcode);

        // Extras may be absent. Then mOldModel stays null and the first refreshUI only logs, so
        // the views stay empty until the server request returns.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mOldModel = bd.getParcelable(INTENT_KEY_PARAM_DOCTOR_INFO);
        }
        initTitle();

        iv_person_picture = (ImageView) findViewById(R.id.iv_person_picture);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_job_title = (TextView) findViewById(R.id.tv_job_title);
        tv_hos = (TextView) findViewById(R.id.tv_hos);
        mine_qr_code = (ImageView) findViewById(R.id.mine_qr_code);

        refreshUI();
        getMineQrCode();
        // Created after the views are set up. The share button's listener reads this field only
        // when clicked, so it is set by then.
        mGetShareDoctorConfigPresenter = new GetShareDoctorConfigPresenterImpl(this,this);
    }

    private void initTitle(){
        decodeSystemTitle(R.string.title_mine_qrcode, backClickListener);
        overrideTitleActionBtn(com.seldafen.R.string.share_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetShareDoctorConfigPresenter.getShareConfig();
            }
        });
    }

    private void showShareView(ShareConfigModel shareConfigModel){
        // Built only on the first call. Later calls reshow the same window, which keeps the config
        // it was created with.
        if(null == mSharePopupWindow){
            mSharePopupWindow = new SharePopupWindow(this,shareConfigModel);
        }

        // Anchored to the activity's content view at the bottom centre, with no offset.
        mSharePopupWindow.showAtLocation(getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    private void refreshUI() {
        if (mOldModel == null) {
            Logger.e("doctor model is null");
        } else {
            loadHeaderImage(mOldModel.getAvatar());
            tv_name.setText(mOldModel.getDoctor_name());
            // When both are set, title and department are joined with " | ", so Chief and
            // Cardiology give Chief | Cardiology. When one is empty, the other is used alone.
            String jobTitle;
            if(TextUtils.isEmpty(mOldModel.getTitle())) {
                jobTitle = mOldModel.getDepartment_name();
            }else{
                if (TextUtils.isEmpty(mOldModel.getDepartment_name())){
                    jobTitle = mOldModel.getTitle();
                }else {
                    jobTitle = mOldModel.getTitle() + " | " + mOldModel.getDepartment_name();
                }
            }

            // If both parts are empty, jobTitle is empty or null and the row is hidden instead of
            // shown blank.
            if (TextUtils.isEmpty(jobTitle)) {
                tv_job_title.setVisibility(View.GONE);
            } else {
                tv_job_title.setVisibility(View.VISIBLE);
                tv_job_title.setText(jobTitle);
            }

            String description;
            // The organization is appended only when present, so hospital A and organization B
            // give A | B. Otherwise the hospital name is used alone, even if it is empty.
            if (TextUtils.isEmpty(mOldModel.getOrganization())){
                description = mOldModel.getHospital_name();
            }else{
                description = mOldModel.getHospital_name() + " | " + mOldModel.getOrganization();
            }
            tv_hos.setText(description);

            String qrCodeUrl = mOldModel.getQr_url();
            // An empty qr_url leaves whatever QR image the view already shows.
            if(! TextUtils.isEmpty(qrCodeUrl)) {
                ImageUtils.setQrCode(qrCodeUrl, mine_qr_code);
            }
        }
    }


    /**
     * 加载头像
     * @param url 头像地址
     */
    private void loadHeaderImage(String url) {
        // A missing avatar url falls back to the default picture.
        if (StringUtil.isEmpty(url)) {
            iv_person_picture.setImageResource(R.drawable.pro_default_160);
        } else {
            // Skips reloading when the view's tag already holds this same url. A missing tag fails
            // the isEmpty check, so the image is loaded.
            if(! StringUtil.isEmpty((String)(iv_person_picture.getTag())) && iv_person_picture.getTag().equals(url)) {
                return;
            }
            ImageUtils.setMyAvatar(url,iv_person_picture);
        }
    }

    private void getMineQrCode(){
        // The loading view is dismissed in both the success and the failure callback.
        this.showLoadingView();
        EvtarioHttpRequestUtil mRequest = new EvtarioHttpRequestUtil(this);
        mRequest.doDoctorQRCode(AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                MyQrCodeActivity.this.dismissLoadingView();
                // A null data object or a failed model parse leaves the views as they are.
                JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
                if (data != null) {
                    mOldModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), DoctorInfoModel.class);
                    if(mOldModel != null){
                        // Sets the QR from the response's url field first. refreshUI then sets it
                        // again from qr_url when that field is non-empty.
                        ImageUtils.setQrCode(mOldModel.getUrl(),mine_qr_code);
                        refreshUI();
                    }
                }
            }

            @Override
            public boolean onFailure(int type, String msg) {
                MyQrCodeActivity.this.dismissLoadingView();
                // The failure message is shown as a toast, and the type code is not used.
                ToastUtil.getInstance(mContext).makeText(msg);
                return true;
            }
        });
    }

    @Override
    public void showProgress() {
        showLoadingView(getString(com.seldafen.R.string.loading));
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    /**
     * Reports the activity as inactive once it is finishing.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void showErrorResponsePrompt(String error) {
        ToastUtil.getInstance(mContext).promptServerError(error);
    }

    @Override
    public void showShareWay(ShareConfigModel shareConfigModel) {
        showShareView(shareConfigModel);
    }
}
