package com.evtario.appbase.patientdetail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

/**
 * Loads a patient's prescription card (getPrescriptionPatientInfo) and hands it to the view.
 */
public class GetPrescriptionPatientInfoPresenterImpl implements GetPrescriptionPatientInfoContact.Presenter {

    private static final String TAG = GetPrescriptionPatientInfoPresenterImpl.class.getSimpleName();

    private final GetPrescriptionPatientInfoContact.View mView;
    private final Context mContext;
    private final EvtarioHttpRequestUtil mRequest;

    public GetPrescriptionPatientInfoPresenterImpl(GetPrescriptionPatientInfoContact.View view, Context context) {
        mView = view;
        mContext = context;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getPrescriptionPatient(String doctorGuid, String patientXbId) {
        mView.showProgress();
        mRequest.getPrescriptionPatientInfo(doctorGuid, patientXbId, AppSharedPreferencesHelper.getCurrentUserToken(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String body) {
                        if (mView.isFinishing()) {
                            return;
                        }
                        mView.hideProgress();
                        PrescriptionPatientInfo info = parsePatientInfo(body);
                        if (info == null) {
                            mView.setHttpException(mContext.getString(R.string.appbase_invalid_response));
                        } else {
                            mView.onGetPrescriptionPatientInfoSuccess(info);
                        }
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

    /** The card in the answer's data object, or null. */
    static PrescriptionPatientInfo parsePatientInfo(String body) {
        try {
            JSONObject data = JSON.parseObject(body).getJSONObject("data");
            return data == null ? null : data.toJavaObject(PrescriptionPatientInfo.class);
        } catch (Exception e) {
            Logger.e(TAG, "Invalid patient card: " + e.getMessage());
            return null;
        }
    }
}
