package com.evtario.appbase.patientdetail;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

/**
 * Stores a patient's prescription card (prescribeSavePatientInfo). A card that already has a
 * record id is updated ("update"), another one is added ("add").
 */
public class SavePrescriptionPatientInfoPresenterImpl implements SavePrescriptionPatientInfoContact.Presenter {

    public static final String OPERATION_ADD = "add";
    public static final String OPERATION_UPDATE = "update";

    private static final String TAG = SavePrescriptionPatientInfoPresenterImpl.class.getSimpleName();

    private final SavePrescriptionPatientInfoContact.View mView;
    private final Context mContext;
    private final EvtarioHttpRequestUtil mRequest;

    public SavePrescriptionPatientInfoPresenterImpl(SavePrescriptionPatientInfoContact.View view, Context context) {
        mView = view;
        mContext = context;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void savePrescriptionPatient(String doctorGuid, String patientXbId, PrescriptionPatientInfo info) {
        mView.showProgress();
        String operation = TextUtils.isEmpty(info.getRecord_id()) ? OPERATION_ADD : OPERATION_UPDATE;
        mRequest.prescribeSavePatientInfo(operation, doctorGuid, info.getName(), String.valueOf(info.getGender()),
                info.getBirthdate(), info.getCard_no(), info.getAddress(), patientXbId, info.getMobile(),
                AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {
                    @Override
                    public void onSuccess(String body) {
                        if (mView.isFinishing()) {
                            return;
                        }
                        mView.hideProgress();
                        handleResult(body);
                    }

                    @Override
                    public boolean onFailure(int type, String msg) {
                        if (!mView.isFinishing()) {
                            mView.hideProgress();
                            mView.setHttpException(msg);
                        }
                        return true;
                    }
                });
    }

    private void handleResult(String body) {
        try {
            JSONObject result = JSON.parseObject(body);
            if (result.getIntValue("code") != 0) {
                mView.setHttpException(result.getString("codeDesc"));
                return;
            }
            JSONObject data = result.getJSONObject("data");
            if (data != null) {
                mView.onSavePrescriptionPatientSuccess(data.toJavaObject(PrescriptionPatientInfo.class));
                return;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Invalid save result: " + e.getMessage());
        }
        mView.setHttpException(mContext.getString(R.string.appbase_invalid_response));
    }
}
