package com.health.doctor.department.phone.mvp;

/**
 * 获取科室电话数据回调
 */

public interface OnGetDepartmentPhoneFinishedListener {
    /**
     * 返回获取成功的结果.
     */
    void onGetDepartmentPhoneSuccess(String result);

    /**
     * 返回获取失败的结果.
     */
    void onGetDepartmentPhoneFailure(String error);

}
