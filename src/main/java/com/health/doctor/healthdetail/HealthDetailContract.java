/*
 * Declares the four roles of the health-detail screen: the view asks the presenter for a record,
 * the presenter calls the interactor, and the interactor reports the raw response string back
 * through the contract's own listener, which the presenter implements.
 */
package com.health.doctor.healthdetail;

import com.health.doctor.healthdetail.m.HealthDetail;

public class HealthDetailContract {

    public interface HealthDetailInteractor {
        void getHealthDetail(String recordId, String relationShip, HttpRequestListener listener);
    }

    public interface HttpRequestListener {
        void onHealthDetailSuccess(String result);

        void onHealthDetailFailure(String msg);
    }

    public interface HealthDetailPresenter {

        void getHealthDetail(String id, String type);

    }

    public interface HealthDetailView {

        void showProgress();

        void hideProgress();

        void getHealthDetailSuccess(HealthDetail model);

        void getHealthDetailFailure(String msg);

    }

}
