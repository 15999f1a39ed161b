/*
 * Screen listing department phone numbers. Once the layout is set, onContentChanged sets the
 * title, creates the presenter, places a DepartmentPhoneFragment in the department_phone container
 * and asks the presenter for the phone book. The presenter answers through showProgress,
 * hideProgress, refreshDepartmentPhone or setHttpException. A successful answer's phonebook goes
 * to the fragment, and a tap on a department there comes back through onDepartmentClick, which
 * opens a call dialog for its telephone.
 */
package com.health.doctor.department.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.DepartmentInfo;
import com.health.doctor.bean.DepartmentPhoneModel;
import com.health.doctor.department.phone.mvp.DepartmentPhonePresenter;
import com.health.doctor.department.phone.mvp.DepartmentPhonePresenterImpl;
import com.health.doctor.department.phone.mvp.GetDepartmentPhoneView;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.util.DialogActivity;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

public class DepartmentPhoneActivity extends DoctorBaseActivity implements GetDepartmentPhoneView ,DepartmentPhoneFragment.OnDepartmentClickListener{
    private static final String TAG = DepartmentPhoneActivity.class.getSimpleName();
    private DepartmentPhonePresenter mDepartmentPhonePresenter;
    private DepartmentPhoneFragment mDepartmentPhoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_phone);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitle(getString(R.string.communication_group_department_phone));
        initData();
        syncData();
    }
    private void initTitle(String title) {
        decodeSystemTitle(title, backClickListener);
    }
    private void initData() {
        mDepartmentPhonePresenter = new DepartmentPhonePresenterImpl(this,this);
        mDepartmentPhoneFragment= DepartmentPhoneFragment.newInstance();
        FragmentTransaction fragmentTransaction =  getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the container, so only this one receives
        // setData.
        fragmentTransaction.replace(R.id.department_phone, mDepartmentPhoneFragment);
        fragmentTransaction.commit();
    }

    private void syncData() {
        mDepartmentPhonePresenter.getDepartmentPhone();
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void refreshDepartmentPhone(String result) {
        // Uses the same "data" wrapper as the doctor list; a missing "data" is shown as an error.
        JSONObject resultObject = JSONObject.parseObject(result);
        JSONObject returnObject = resultObject.getJSONObject("data");
        if (returnObject == null) {
            // A response without "data" gives only the generic error toast.
            setHttpException(getString(R.string.error));
            return;
        }
        DepartmentPhoneModel departmentPhoneModel = JSonUtils.parseObjectWithoutException(returnObject.toJSONString(), DepartmentPhoneModel.class);
        // A null model is only logged, and the fragment keeps whatever data it already had.
        if (departmentPhoneModel == null) {
            Logger.d(TAG,"departmentPhoneModel is null,departmentPhoneModel");
        }else {
            // Only the phonebook list is passed on; other fields of the model are not used here.
            mDepartmentPhoneFragment.setData(departmentPhoneModel.getPhonebook());
        }
    }

    @Override
    public void setHttpException(String exception) {
        // Errors are shown only as a toast; unlike the doctor list, no error page replaces the
        // content.
        ToastUtil.getInstance(this).makeText(exception);
    }

    @Override
    public void onDepartmentClick(DepartmentInfo departmentInfo) {
        // An empty telephone is only logged, and no dialog opens.
        if (TextUtils.isEmpty(departmentInfo.getTelephone())) {
            Logger.d(TAG,"Phone number is empty");
        }else {
            Intent intent = new Intent(mContext, DialogActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("title", getString(R.string.phone_number));
            intent.putExtra("message", departmentInfo.getTelephone());
            intent.putExtra("leftBtnStr", mContext.getString(R.string.cancel));
            intent.putExtra("rightBtnStr", mContext.getString(R.string.call2));
            mContext.startActivity(intent);
        }

    }
}
