/*
 * Drives the add-patient flow. It shows progress on the view and hands the four fields to an
 * interactor it creates itself, with itself as the listener. When the response arrives it hides
 * progress, then either parses the JSON "data" object into an AddPatient or forwards the error.
 * The view gets a parsed model on success and a string on both failure paths.
 */
package com.health.doctor.myPatient.addpatientv2;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.AddPatient;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

public class AddPatientPresenterImpl implements AddPatientContact.AddPatientPresenter,
        AddPatientContact.OnAddPatientListener {

    private final static String TAG = AddPatientPresenterImpl.class.getSimpleName();

    private final AddPatientContact.AddPatientView addPatientView;
    private final AddPatientContact.AddPatientInteractor addPatientInteractor;

    public AddPatientPresenterImpl(final AddPatientContact.AddPatientView prescriptionView, final Context context) {
        this.addPatientView = prescriptionView;
        this.addPatientInteractor = new AddPatientInteractorImpl(context);
    }


    @Override
    public void addPatientV2(final String phone, final String name, final String ybt_gender, final String age) {
        addPatientView.showProgress();
        // Passing this makes the presenter the interactor's listener, so the response comes back
        // to onAddPatientSuccess or onAddPatientFailure below.
        addPatientInteractor.addPatientV2(phone, name, ybt_gender, age, this);
    }


    @Override
    public void onAddPatientSuccess(final String result) {
        // Progress is hidden before parsing, so the loading view also closes when the payload
        // turns out invalid.
        addPatientView.hideProgress();

        JSONObject jsonObject = JSONObject.parseObject(result);
        final JSONObject data = jsonObject.getJSONObject("data");

        AddPatient addPatient = JSonUtils.parseObjectWithoutException(data, AddPatient.class);
        // A missing or unparseable payload is logged and reported to the view as a failure.
        if (addPatient == null) {
            Logger.e(TAG, "refreshPatientDetail, invalid patient model, result = " + result);
            addPatientView.onAddPatientFailure(result);
            return;
        }

        addPatientView.onAddPatientSuccess(addPatient);
    }

    @Override
    public void onAddPatientFailure(final String error) {
        addPatientView.hideProgress();
        addPatientView.onAddPatientFailure(error);
    }
}
