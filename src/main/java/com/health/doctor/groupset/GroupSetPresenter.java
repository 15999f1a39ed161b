/*
 * Presenter entry point for saving a patient's groups.
 */
package com.health.doctor.groupset;

public interface GroupSetPresenter {

    void setGroupArray(String patId,com.alibaba.fastjson.JSONArray jsonArray);
}
