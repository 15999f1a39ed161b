/*
 * Presenter that asks MineInteractor for a doctor by one of two ids and passes the outcome to
 * MineView. Each lookup sends an empty string for the id it does not use. Both callbacks check
 * isActive before touching the view, so a result that arrives after the view is gone is only
 * logged.
 */
package com.health.doctor.myInfo;

import android.content.Context;

import com.seldafen.util.Logger;

public class MinePresenterImpl implements MinePresenter, OnGetMyInfoFinishedListener {
    private final String TAG = getClass().getSimpleName();

    private final MineView mineView;

    private final MineInteractor mineInteractor;

    public MinePresenterImpl(MineView loginView,Context context){
        this.mineView = loginView;
        mineInteractor = new MineInteractorImpl(context);

    }

    @Override
    public void onGetMyInfoSuccess(String result) {
        if (mineView.isActive()) {
            mineView.hideProgress();
            mineView.refreshMyInfo(result);
        } else {
            Logger.d(TAG, "View may be destroyed!");
        }
    }

    @Override
    public void onGetMyInfoFailure(String error) {
        if (mineView.isActive()) {
            mineView.hideProgress();
            mineView.setHttpException(error);
        } else {
            Logger.d(TAG, "View may be destroyed!");
        }
    }

    @Override
    public void getDoctorByGuid(String type, String doctorGguid) {
        // The empty third argument marks the xbkp user id as unused for this lookup.
        mineInteractor.getDoctor(type , doctorGguid,"",this);
    }

    @Override
    public void getDoctorByXbId(String type, String doctorXbkpUser) {
        // Progress is shown before the request is sent, and both callbacks hide it again.
        mineView.showProgress();
        mineInteractor.getDoctor(type,"",doctorXbkpUser,this);
    }
}
