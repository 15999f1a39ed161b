/*
 * Sends the hospital department request and the hospital detail request, each with the current
 * user token, and routes each reply to the matching listener methods. The two requests use
 * separate request helpers. A single listener class serves both calls: the type string given at
 * construction decides, for both success and failure, whether the department or the detail
 * callbacks are called.
 */
package com.health.doctor.departmentlist;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class HospitalDetailInteractorImpl implements HospitalDetailInteractor {
    /**
     * These tags choose which callback pair a reply reaches. They are compared with equals, and a
     * listener built with any other value forwards nothing.
     */
    private static final String TYPE_GET_HOSPITAL = "getHospital";
    private static final String TYPE_GET_HOSPITAL_DEPARTMENT = "getHospitalDepartment";

    private final EvtarioHttpRequestUtil mRequest;
    /**
     * A second helper used only for detail requests, separate from the one used for department
     * requests.
     */
    private final EvtarioHttpRequestUtil mDetailInfoRequest;

    public HospitalDetailInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
        mDetailInfoRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getHospitalDepartment(String hospitalGuid, OnHospitalDetailListener listener) {
        // Unlike the phone interactor, this call passes no department type.
        mRequest.doGetHospitalDoctorDepartment(hospitalGuid, AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetHospitalOrDepartmentHttpRequestListener(listener, TYPE_GET_HOSPITAL_DEPARTMENT));
    }

    @Override
    public void getHospital(String hospitalGuid, OnHospitalDetailListener listener) {
        mDetailInfoRequest.doHospitalDetail(hospitalGuid, AppSharedPreferencesHelper.getCurrentUserToken(),
                new GetHospitalOrDepartmentHttpRequestListener(listener, TYPE_GET_HOSPITAL));
    }

    private static final class GetHospitalOrDepartmentHttpRequestListener extends HttpRequestListener {

        private final OnHospitalDetailListener listener;

        //区分是获取取科室的，还是读取详细信息的结果回调
        private final String mType;

        GetHospitalOrDepartmentHttpRequestListener(OnHospitalDetailListener listener, String type) {
            this.listener = listener;
            mType = type;
        }

        @Override
        public void onSuccess(String result) {
            // Example: a listener built with TYPE_GET_HOSPITAL sends success to
            // onGetHospitalDetailSuccess and failure to onGetHospitalDetailFailure.
            if (TYPE_GET_HOSPITAL.equals(mType)) {
                listener.onGetHospitalDetailSuccess(result);
            } else if (TYPE_GET_HOSPITAL_DEPARTMENT.equals(mType)) {
                listener.onGetHospitalDepartmentSuccess(result);
            }
        }

        @Override
        public boolean onFailure(int type, String msg) {
            if (TYPE_GET_HOSPITAL.equals(mType)) {
                listener.onGetHospitalDetailFailure(msg);
            } else if (TYPE_GET_HOSPITAL_DEPARTMENT.equals(mType)) {
                listener.onGetHospitalDepartmentFailure(msg);
            }
            // Only the message is forwarded; the numeric failure type is dropped.
            return true;
        }
    }
}
