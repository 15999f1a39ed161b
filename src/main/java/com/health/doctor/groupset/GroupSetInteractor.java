/*
 * Declares saving a patient's group list, given as a JSON array.
 */
package com.health.doctor.groupset;

import com.alibaba.fastjson.JSONArray;

/**
 * README:编辑用户组接口
 */

public interface GroupSetInteractor {

    void setGroupArray(String patId, JSONArray jArray, OnSetGroupFinishedListener onSetGroupFinishedListener);
}
