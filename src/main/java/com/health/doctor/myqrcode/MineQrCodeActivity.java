/*
 * Shows the doctor's profile card and QR code, and lets the doctor share it. onCreate takes a
 * DoctorInfoModel from the intent extras and draws it at once through refreshUI. It then asks the
 * server for the doctor's QR code with the current user token; a good answer replaces the model
 * and draws the screen again. The share button asks the SharePresenter for share data until
 * setResult has parsed and cached a ShareData. After that, taps open the cached popup without a
 * new request.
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
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.share.ShareData;
import com.seldafen.share.SharePopupWindow;
import com.seldafen.share.SharePresenter;
import com.seldafen.share.SharePresenterImpl;
import com.seldafen.share.ShareView;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;

/**
 * description: 我的医生二维码
 */
public class MineQrCodeActivity extends DoctorBaseActivity implements ShareView {

    private static final String TAG = MineQrCodeActivity.class.getSimpleName();

    private ImageView mine_qr_code;
    private ImageView iv_person_picture;
    private TextView tv_name;
    private TextView tv_job_title;
    private TextView tv_hos;

    /**
     * Starts as the model from the intent extras and is replaced by the server's model; while it
     * is null, refreshUI only logs an error and leaves the views untouched.
     */
    private DoctorInfoModel mOldModel;
    /**
     * Stays null until setResult parses a share answer; showShareView uses null to decide whether
     * to request the data or show the popup.
     */
    private ShareData mShareData;
    /**
     * Built on the first show that has share data and reused after that, so it always holds the
     * first ShareData it was given.
     */
    private SharePopupWindow mSharePopupWindow;
    private SharePresenter mSharePresenter;

    /**
     * Extras key under which callers pass a Parcelable DoctorInfoModel; a missing key leaves
     * mOldModel null.
     */
    public static final String INTENT_KEY_PARAM_DOCTOR_INFO = "doctorModel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_qrcode);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mOldModel = (DoctorInfoModel) bd.getParcelable(INTENT_KEY_PARAM_DOCTOR_INFO);
        }
        initTitle();
        iv_person_picture = (ImageView) findViewById(R.id.iv_person_picture);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_job_title = (TextView) findViewById(R.id.tv_job_title);
        tv_hos = (TextView) findViewById(R.id.tv_hos);
        mine_qr_code = (ImageView) findViewById(R.id.mine_qr_code);

        // Drawing the intent model first fills the screen before the network answer arrives;
        // getMineQrCode later overwrites the fields.
        refreshUI();
        getMineQrCode();

        // The share click handler set up in initTitle uses this presenter, which works because
        // clicks can only arrive after onCreate has returned.
        mSharePresenter= new SharePresenterImpl(MineQrCodeActivity.this, this);
    }

    private void initTitle() {
        decodeSystemTitle(R.string.title_mine_qrcode, backClickListener);

        overrideTitleActionBtn(com.seldafen.R.string.share_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareView();
            }
        });
    }

    private void showShareView() {
        if (mShareData == null) {
            mSharePresenter.shareDoctorInfo();
        } else {
            if (mSharePopupWindow == null) {
                mSharePopupWindow = new SharePopupWindow(this, mShareData);
            }

            // Anchored to the activity's content view, at the bottom, centred horizontally, with
            // no offset.
            mSharePopupWindow.showAtLocation(getWindow().getDecorView().findViewById(android.R.id.content),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void refreshUI() {
        if (mOldModel == null) {
            Logger.e("doctor model is null");
        } else {
             loadHeaderImage(mOldModel.getAvatar());
             tv_name.setText(mOldModel.getDoctor_name());
             // Built from the fields that are present: title "Chief" and department "Cardiology"
             // give "Chief | Cardiology"; only one of them gives that one alone; with both empty
             // the row is hidden.
             String jobTitle;
             if (TextUtils.isEmpty(mOldModel.getTitle())) {
                    jobTitle = mOldModel.getDepartment_name();
             } else if (TextUtils.isEmpty(mOldModel.getDepartment_name())) {
                    jobTitle = mOldModel.getTitle();
             } else {
                    jobTitle = mOldModel.getTitle() + " | " + mOldModel.getDepartment_name();
             }
             if (TextUtils.isEmpty(jobTitle)) {
                tv_job_title.setVisibility(View.GONE);
             } else {
                tv_job_title.setVisibility(View.VISIBLE);
                tv_job_title.setText(jobTitle);
             }
             String description;
             // With an empty organization only the hospital name is shown; otherwise "Hospital |
             // Organization", hospital first.
             if (TextUtils.isEmpty(mOldModel.getOrganization())) {
                   description = mOldModel.getHospital_name();
             } else {
                 description =
                                mOldModel.getHospital_name() + " | " + mOldModel.getOrganization();
             }
             tv_hos.setText(description);

             String  qrCodeUrl = mOldModel.getQr_url();
            // An empty qr_url leaves whatever QR image is already in the view, such as one drawn
            // from getUrl in the network callback.
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                ImageUtils.setQrCode(qrCodeUrl, mine_qr_code);
            }
        }
    }

    private void loadHeaderImage(String url) {
        if (StringUtil.isEmpty(url)) {
            iv_person_picture.setImageResource(R.drawable.pro_default_160);
        } else {
            // The avatar is loaded only when the view's tag is empty or differs from url, so a tag
            // equal to url skips a repeated load.
            if (StringUtil.isEmpty((String) iv_person_picture.getTag())
                    || !iv_person_picture.getTag().equals(url)) {
                ImageUtils.setMyAvatar(url, iv_person_picture);
            }
        }
    }

    /**
     * 获取医生二维码信息
     */
    private void getMineQrCode() {
        // Every outcome dismisses this loading view, because both the success and the failure
        // callback call dismissLoadingView.
        showLoadingView();
        EvtarioHttpRequestUtil mRequest = new EvtarioHttpRequestUtil(this);
        mRequest.doDoctorQRCode(AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingView();
                JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
                if (data != null) {
                    mOldModel = JSonUtils.parseObjectWithoutException(
                            data.toJSONString(), DoctorInfoModel.class);
                    if (mOldModel != null) {
                        // The QR code is drawn from getUrl here; refreshUI then draws getQr_url
                        // over it when that value is non-empty.
                        ImageUtils.setQrCode(mOldModel.getUrl(), mine_qr_code);
                        refreshUI();
                    }
                }
            }

            @Override
            public boolean onFailure(int type, String msg) {
                dismissLoadingView();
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

    @Override
    public void setResult(String result) {
        // Only a response with code 0 and a data object that parses into a ShareData opens the
        // popup; any other answer is dropped without a message. A NullPointerException, such as
        // from an unparsable body, is only logged.
        try {
            JSONObject body = JSONObject.parseObject(result);
            int responseCode = body.getIntValue("code");
            if (responseCode == 0) {
                JSONObject shareData = EvtarioHttpRequestUtil.parseDataObject(body);
                if (null != shareData){
                    mShareData = JSonUtils.parseObjectWithoutException(shareData.toJSONString(), ShareData.class);
                    if (mShareData != null) {
                        showShareView();
                    }
                }
            }
        } catch (NullPointerException e) {
            Logger.e(TAG, "setResult, invalid share data, result = "+result);
        }
    }

    @Override
    public void setHttpException(String error) {
        Logger.e(TAG, "Get share data exception： "+error);
        // Unlike setResult, a transport error is shown to the user as a toast as well as logged.
        ToastUtil.getInstance(mContext).promptServerError(error);
    }
}
