package com.peachvalley.http;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.seldafen.http.HttpRequestListener;

/**
 * Requests about the doctor's patient groups. Same calling convention as EvtarioHttpRequestUtil:
 * form params named after the arguments, posted to api/group/<method name>.
 */
public class EvtarioHttpPathRequestUtil {

    private final HttpRequestSender mSender;

    public EvtarioHttpPathRequestUtil(Context context) {
        mSender = new HttpRequestSender(context);
    }

    /** POST api/group/getGroupArray: the doctor's groups. */
    public void getGroupArray(String token, HttpRequestListener listener) {
        mSender.post("api/group/getGroupArray", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/group/setGroupArray: puts the patient into exactly these groups. */
    public void setGroupArray(String patientGuid, JSONArray groups, String token,
                              HttpRequestListener listener) {
        mSender.post("api/group/setGroupArray", HttpRequestSender.params("patientGuid", patientGuid,
                "groups", groups, "token", token), listener);
    }

    /** POST api/group/createOrUpdateGroup: an empty groupId creates a group. */
    public void createOrUpdateGroup(String groupId, String groupName, String patientIdArray,
                                    String token, HttpRequestListener listener) {
        mSender.post("api/group/createOrUpdateGroup", HttpRequestSender.params("groupId", groupId,
                "groupName", groupName, "patientIdArray", patientIdArray, "token", token), listener);
    }

    /** POST api/group/deleteGroup */
    public void deleteGroup(String groupId, String token, HttpRequestListener listener) {
        mSender.post("api/group/deleteGroup", HttpRequestSender.params("groupId", groupId,
                "token", token), listener);
    }

    /** POST api/group/getGroupMemberList */
    public void getGroupMemberList(String groupId, String token, HttpRequestListener listener) {
        mSender.post("api/group/getGroupMemberList", HttpRequestSender.params("groupId", groupId,
                "token", token), listener);
    }
}
