/*
 * Mediates adding a patient. addPatient shows progress and starts the request. The two listener
 * callbacks hide progress and then send the screen either the parsed patient or an error message.
 * Both the request failure and a non-zero response code end at setHttpException.
 */
package com.health.doctor.myPatient.addpatient;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.AddNewPatientResponseModel;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.peachvalley.utils.JSonUtils;

public class AddPatientPresenterImpl implements AddPatientContact.AddPatientPresenter,
        AddPatientContact.OnAddPatientListener{

    private final AddPatientContact.AddPatientView addPatientView;
    private final AddPatientContact.AddPatientInteractor addPatientInteractor;

    public AddPatientPresenterImpl(AddPatientContact.AddPatientView prescriptionView, Context context) {
        this.addPatientView = prescriptionView;
        addPatientInteractor = new AddPatientInteractorImpl(context);
    }

    @Override
    public void addPatient( String name, String pinCode) {
        addPatientView.showProgress();
        addPatientInteractor.addPatient(name, pinCode, this);
    }
    @Override
    public void onAddPatientSuccess(String data) {
        addPatientView.hideProgress();
        JSONObject jobj = JSONObject.parseObject(data);
        // getIntValue gives 0 when code is absent, so a body without code is treated as success.
        int code = jobj.getIntValue("code");
        if (code == 0) {
            JSONObject jo = EvtarioHttpRequestUtil.parseDataObject(data);
            AddNewPatientResponseModel result = JSonUtils.parseObjectWithoutException(jo.toJSONString(),
                    AddNewPatientResponseModel.class);
            addPatientView.onAddPatientSuccess(result.getPerson_info());

        } else {
            // A non-zero code reports the server's codeDesc text as the error.
            addPatientView.setHttpException(jobj.getString("codeDesc"));
        }
    }

    @Override
    public void onAddPatientFailure(String message) {
        addPatientView.hideProgress();
        addPatientView.setHttpException(message);
    }
}
