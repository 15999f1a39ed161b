/*
 * Connects the patient edit view to the save request. savePrescriptionPatient shows progress and
 * hands the fields to the interactor with this presenter as the listener. Each callback hides
 * progress first. A success callback reads the response code and passes either a parsed
 * PrescriptionPatientInfo or an error text to the view.
 */
package com.health.doctor.prescription.patientedit;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.prescription.patientedit.PrescriptionPatientEditContact.OnSavePrescriptionPatientListener;
import com.health.doctor.prescription.patientedit.PrescriptionPatientEditContact.PrescriptionPatientEditInteractor;
import com.health.doctor.prescription.patientedit.PrescriptionPatientEditContact.PrescriptionPatientEditPresenter;
import com.health.doctor.prescription.patientedit.PrescriptionPatientEditContact.PrescriptionPatientEditView;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.seldafen.b.R;

public class PrescriptionPatientEditPresenterImpl implements PrescriptionPatientEditPresenter, OnSavePrescriptionPatientListener {

    private final PrescriptionPatientEditView prescriptionView;
    private final PrescriptionPatientEditInteractor prescriptionInteractor;
    private final Context context;

    public PrescriptionPatientEditPresenterImpl(PrescriptionPatientEditView prescriptionView, Context context){
        this.prescriptionView = prescriptionView;
        this.context = context;
        // The interactor is created here rather than passed in, so this presenter always sends
        // saves through PrescriptionEditPatientInteractorImpl.
        prescriptionInteractor = new PrescriptionEditPatientInteractorImpl(context);
    }

    @Override
    public void onSavePrescriptionPatientSuccess(String result) {
        prescriptionView.hideProgress();
        // For example, {"code":0,"data":{...}} yields a PrescriptionPatientInfo for the view,
        // while {"code":3,"codeDesc":"..."} passes that codeDesc to setHttpException.
        JSONObject body = JSONObject.parseObject(result);
        int responseCode = body.getIntValue("code");
        if (responseCode == 0) {
            // The data object is read from the raw result string through the shared helper, not
            // from the body already parsed above.
            JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
            // With code 0 but no data object, the answer is reported as unreadable.
            if (data != null) {
                PrescriptionPatientInfo info = JSonUtils.parseObjectWithoutException(
                        data.toJSONString(), PrescriptionPatientInfo.class);
                prescriptionView.onSavePrescriptionPatientSuccess(info);
            } else {
                prescriptionView.setHttpException(context.getString(R.string.appbase_invalid_response));
            }
        } else {
            prescriptionView.setHttpException(body.getString("codeDesc"));
        }
    }

    @Override
    public void onSavePrescriptionPatientFailure(String error) {
        prescriptionView.hideProgress();
        prescriptionView.setHttpException(error);
    }

    @Override
    public void savePrescriptionPatient(String operation, String doctorGuid, String patientName, String patientGender, String birthdate, String cardNo, String address, String patientXbkp, String mobile) {
        prescriptionView.showProgress();
        // Passing this as the listener routes both callbacks back into this presenter, which then
        // updates the view.
        prescriptionInteractor.savePrescriptionPatient(operation, doctorGuid, patientName, patientGender, birthdate, cardNo, address, patientXbkp, mobile, this);
    }
}
