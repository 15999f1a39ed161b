/*
 * Each instance method makes one call to mSender.post, with a path literal and a params list of
 * alternating key and value, and then returns. No answer is handled here; it all goes to the
 * listener. The keys are string literals written in argument order and are not derived from
 * parameter names. Renaming a parameter therefore changes nothing that is sent, and a new value
 * has to be added to the pairs by hand. The static helpers work on the bodies a listener receives:
 * parseDataObject extracts the data object, and parseValidUrl reads data.url and expands relative
 * paths through getFullAvatarUrl and SystemFunction.getHost().
 */
package com.peachvalley.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.SystemFunction;

/**
 * The app's requests to its server. Every method posts its arguments as form params named after
 * them to SystemFunction.getHost() + "api/<area>/<method name>" and calls the listener back on the
 * main thread: onSuccess(body) when the answer's code is 0, onFailure(HTTP status or code,
 * message) otherwise. Bodies are {"code":0,"codeDesc":"...","data":{...}}.
 */
public class EvtarioHttpRequestUtil {

    /**
     * Key of the payload object inside every answer body.
     */
    private static final String KEY_DATA = "data";
    /**
     * Key inside the data object that parseValidUrl reads.
     */
    private static final String KEY_URL = "url";

    /**
     * One sender per instance, built from the constructor's context; every request of this
     * instance goes through it.
     */
    private final HttpRequestSender mSender;

    public EvtarioHttpRequestUtil(Context context) {
        mSender = new HttpRequestSender(context);
    }

    // ---- helpers for the answers -------------------------------------------------------------

    /** The "data" object of a body, or null when the body or its data object is missing. */
    public static JSONObject parseDataObject(String body) {
        // Whatever HttpRequestSender.parseObject returns, null included, goes to the overload
        // below, which turns null into null.
        return parseDataObject(HttpRequestSender.parseObject(body));
    }

    /** The "data" object of an already parsed body, or null. */
    public static JSONObject parseDataObject(JSONObject body) {
        // A null body yields null instead of an exception, so callers only need one null check.
        if (body == null) {
            return null;
        }
        try {
            // fastjson gives null for a missing key. A data value it cannot turn into an object
            // throws a RuntimeException, which is caught so that the caller gets null instead.
            return body.getJSONObject(KEY_DATA);
        } catch (RuntimeException e) {
            // data is not an object
            return null;
        }
    }

    /**
     * Expands an avatar path the server sent relative to its host ("files/img/a.png" or
     * "/files/img/a.png") into a full URL; full URLs and empty values are returned unchanged.
     */
    public static String getFullAvatarUrl(String avatar) {
        // Any string containing "://" counts as a full URL, whatever its scheme. A null avatar is
        // returned as null.
        if (TextUtils.isEmpty(avatar) || avatar.contains("://")) {
            return avatar;
        }
        String path = avatar;
        // All leading slashes are removed, so "//files/a.png" becomes "files/a.png" and the path
        // is appended directly after getHost().
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return SystemFunction.getHost() + path;
    }

    /** The page URL an answer carries in data.url (relative ones expanded), or "" when none. */
    public static String parseValidUrl(String body) {
        JSONObject data = parseDataObject(body);
        // With no data object the url stays null. Otherwise fastjson's getString gives null for a
        // missing key.
        String url = data == null ? null : data.getString(KEY_URL);
        // Null and "" both give "", so callers never receive null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                ? url : getFullAvatarUrl(url);
    }

    // ---- start, account ----------------------------------------------------------------------

    /** POST api/system/doSystemEcho: server settings and the startup advert. */
    public void doSystemEcho(HttpRequestListener listener) {
        // Sends no token. The app id is read from SystemFunction each time the request is made.
        mSender.post("api/system/doSystemEcho",
                HttpRequestSender.params("appId", SystemFunction.getAppId()), listener);
    }

    /** POST api/system/doCheckVersion: the newest app version. */
    public void doCheckVersion(int appId, int versionCode, HttpRequestListener listener) {
        // Unlike doSystemEcho, the app id comes from the caller here. Both ints are handed to
        // params as numbers.
        mSender.post("api/system/doCheckVersion",
                HttpRequestSender.params("appId", appId, "versionCode", versionCode), listener);
    }

    /** POST api/doctor/doLogin: data is the account, with the token later calls carry. */
    public void doLogin(String mobile, String password, String roleType, HttpRequestListener listener) {
        // No token is sent. The three values are passed exactly as given.
        mSender.post("api/doctor/doLogin", HttpRequestSender.params("mobile", mobile,
                "password", password, "roleType", roleType), listener);
    }

    /** POST api/doctor/doRegister: needs the SMS code sent for "register"; data is the account. */
    public void doRegister(String roleType, String mobile, String smsCode, String password,
                           String inviteCode, String uid, HttpRequestListener listener) {
        // Every value, including inviteCode and uid, is handed to params as given, null too. How a
        // null is sent is decided there.
        mSender.post("api/doctor/doRegister", HttpRequestSender.params("roleType", roleType,
                "mobile", mobile, "smsCode", smsCode, "password", password,
                "inviteCode", inviteCode, "uid", uid), listener);
    }

    /**
     * POST api/doctor/doGetAuthorityCode: sends an SMS code to the mobile for the operation
     * ("register", "reset_password", "medicine_register"; the last needs a token).
     */
    public void doGetAuthorityCode(String mobile, String operation, String roleType, String token,
                                   HttpRequestListener listener) {
        // The token is sent for every operation. Where an operation needs none, the caller's value
        // still goes out as given.
        mSender.post("api/doctor/doGetAuthorityCode", HttpRequestSender.params("mobile", mobile,
                "operation", operation, "roleType", roleType, "token", token), listener);
    }

    /**
     * POST api/doctor/doSetPassword: a reset with the SMS pinCode, or a change with the
     * oldPassword.
     */
    public void doSetPassword(String mobile, String oldPassword, String newPassword,
                              String newPassword2, String pinCode, String roleType, String token,
                              HttpRequestListener listener) {
        // Both modes send the same seven keys. Nothing here compares newPassword with newPassword2
        // or checks that oldPassword or pinCode is present.
        mSender.post("api/doctor/doSetPassword", HttpRequestSender.params("mobile", mobile,
                "oldPassword", oldPassword, "newPassword", newPassword,
                "newPassword2", newPassword2, "pinCode", pinCode, "roleType", roleType,
                "token", token), listener);
    }

    /** POST api/doctor/doLogout: ends the session of the token. */
    public void doLogout(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/doctor/doLogout", HttpRequestSender.params("token", token), listener);
    }

    // ---- questions (the paging screens pass no token: the stored one is sent) ----------------

    /** POST api/question/getQuestionList: startRecords is an offset. */
    public void getQuestionList(String hospitalGuid, int pageSize, int startRecords,
                                String completedFlag, HttpRequestListener listener) {
        // The token is read from HttpRequestSender.sessionToken() at call time, not passed in.
        // Paging is by offset: with pageSize 20, the third page needs startRecords 40.
        mSender.post("api/question/getQuestionList", HttpRequestSender.params(
                "hospitalGuid", hospitalGuid, "pageSize", pageSize, "startRecords", startRecords,
                "completedFlag", completedFlag, "token", HttpRequestSender.sessionToken()), listener);
    }

    /** POST api/question/getAnswerList: answers after indexId. */
    public void getAnswerList(int indexId, int pageSize, String selectParam,
                              HttpRequestListener listener) {
        // indexId is a cursor, not a page number or offset, and the token again comes from the
        // session.
        mSender.post("api/question/getAnswerList", HttpRequestSender.params(
                "indexId", indexId, "pageSize", pageSize, "selectParam", selectParam,
                "token", HttpRequestSender.sessionToken()), listener);
    }

    // ---- hospital ----------------------------------------------------------------------------

    /** POST api/hospital/doGetHospitalDoctorDepartment: the departments of the hospital. */
    public void doGetHospitalDoctorDepartment(String hospitalGuid, String token,
                                              HttpRequestListener listener) {
        // Delegates with a null departmentType, so both overloads post to the same path with the
        // same three keys.
        doGetHospitalDoctorDepartment(hospitalGuid, token, null, listener);
    }

    /**
     * POST api/hospital/doGetHospitalDoctorDepartment with a departmentType ("phonebook" gives
     * the department phone book).
     */
    public void doGetHospitalDoctorDepartment(String hospitalGuid, String token,
                                              String departmentType, HttpRequestListener listener) {
        // Here the token sits between hospitalGuid and departmentType instead of coming last,
        // following the argument order.
        mSender.post("api/hospital/doGetHospitalDoctorDepartment", HttpRequestSender.params(
                "hospitalGuid", hospitalGuid, "token", token, "departmentType", departmentType),
                listener);
    }

    // ---- the other requests: api/<area>/<method>, params named after the arguments -----------

    /** POST api/system/doUserAgreement */
    public void doUserAgreement(String uid, HttpRequestListener listener) {
        // Only uid is sent, with no token.
        mSender.post("api/system/doUserAgreement", HttpRequestSender.params("uid", uid), listener);
    }

    /** POST api/home/doDoctorFirstPage */
    public void doDoctorFirstPage(String uid, String token, HttpRequestListener listener) {
        // Sends uid and token as separate values; the uid is not taken from the token.
        mSender.post("api/home/doDoctorFirstPage", HttpRequestSender.params("uid", uid, "token", token), listener);
    }

    /** POST api/question/doctorClaimQuestion */
    public void doctorClaimQuestion(String questionId, String token, HttpRequestListener listener) {
        // questionId is passed as a String.
        mSender.post("api/question/doctorClaimQuestion", HttpRequestSender.params("questionId", questionId, "token", token), listener);
    }

    /** POST api/patient/doDoctorContacts */
    public void doDoctorContacts(String uid, String token, HttpRequestListener listener) {
        // Sends uid and token, like doDoctorFirstPage.
        mSender.post("api/patient/doDoctorContacts", HttpRequestSender.params("uid", uid, "token", token), listener);
    }

    /** POST api/patient/doPatientArray */
    public void doPatientArray(String operation, int pageNo, int pageSize, String keywords, String token, HttpRequestListener listener) {
        // Pages by pageNo, not by offset as getQuestionList does. The key is "keywords", plural.
        mSender.post("api/patient/doPatientArray", HttpRequestSender.params("operation", operation, "pageNo", pageNo, "pageSize", pageSize, "keywords", keywords, "token", token), listener);
    }

    /** POST api/patient/doFriendOption */
    public void doFriendOption(String oper, String from, String to, String fromRoles, String toRoles, String affiliateGuid, String applyGuid, String chatType, String hospital, long timestamp, String token, HttpRequestListener listener) {
        // Eleven values plus the token, and all but timestamp are Strings. Swapping from and to,
        // or other arguments of the same type, still compiles and sends wrong data.
        mSender.post("api/patient/doFriendOption", HttpRequestSender.params("oper", oper, "from", from, "to", to, "fromRoles", fromRoles, "toRoles", toRoles, "affiliateGuid", affiliateGuid, "applyGuid", applyGuid, "chatType", chatType, "hospital", hospital, "timestamp", timestamp, "token", token), listener);
    }

    /** POST api/patient/addPatient */
    public void addPatient(String mobile, String pinCode, String token, HttpRequestListener listener) {
        // The SMS code key here is "pinCode", as in doSetPassword, while doRegister uses
        // "smsCode".
        mSender.post("api/patient/addPatient", HttpRequestSender.params("mobile", mobile, "pinCode", pinCode, "token", token), listener);
    }

    /** POST api/patient/addPatientV2 */
    public void addPatientV2(String phone, String name, String gender, String age, String token, HttpRequestListener listener) {
        // Uses the key "phone" where addPatient uses "mobile". age goes out as a String.
        mSender.post("api/patient/addPatientV2", HttpRequestSender.params("phone", phone, "name", name, "gender", gender, "age", age, "token", token), listener);
    }

    /** POST api/patient/deletePatient */
    public void deletePatient(String patientGuid, String token, HttpRequestListener listener) {
        // Identifies the patient by patientGuid alone.
        mSender.post("api/patient/deletePatient", HttpRequestSender.params("patientGuid", patientGuid, "token", token), listener);
    }

    /** POST api/patient/doGetPatientInfo */
    public void doGetPatientInfo(String operation, String uid, String patientGuid, String patientXbid, String token, HttpRequestListener listener) {
        // The patientGuid and patientXbid keys are both sent every time, along with operation and
        // uid.
        mSender.post("api/patient/doGetPatientInfo", HttpRequestSender.params("operation", operation, "uid", uid, "patientGuid", patientGuid, "patientXbid", patientXbid, "token", token), listener);
    }

    /** POST api/patient/doImportantPatient */
    public void doImportantPatient(String patientGuid, boolean important, String token, HttpRequestListener listener) {
        // important is handed to params as a boolean, which decides its text form.
        mSender.post("api/patient/doImportantPatient", HttpRequestSender.params("patientGuid", patientGuid, "important", important, "token", token), listener);
    }

    /** POST api/im/doCreateGroupChat */
    public void doCreateGroupChat(String groupName, String xbkpUserIds, String token, HttpRequestListener listener) {
        // xbkpUserIds is one String; joining several ids into it is up to the caller.
        mSender.post("api/im/doCreateGroupChat", HttpRequestSender.params("groupName", groupName, "xbkpUserIds", xbkpUserIds, "token", token), listener);
    }

    /** POST api/record/getHealthRecordList */
    public void getHealthRecordList(int pageNo, int pageSize, String personId, String token, HttpRequestListener listener) {
        // Pages by pageNo for the person given by personId.
        mSender.post("api/record/getHealthRecordList", HttpRequestSender.params("pageNo", pageNo, "pageSize", pageSize, "personId", personId, "token", token), listener);
    }

    /** POST api/record/getPatientHealthRecordDetail */
    public void getPatientHealthRecordDetail(String recordId, String recordType, String token, HttpRequestListener listener) {
        // recordType is sent together with recordId.
        mSender.post("api/record/getPatientHealthRecordDetail", HttpRequestSender.params("recordId", recordId, "recordType", recordType, "token", token), listener);
    }

    /** POST api/prescription/prescribeSavePatientInfo */
    public void prescribeSavePatientInfo(String operation, String doctorGuid, String patientName, String patientGender, String birthdate, String cardNo, String address, String patientXbkp, String mobile, String token, HttpRequestListener listener) {
        // Ten Strings plus the token, so the argument order must match the keys exactly or values
        // land under the wrong names.
        mSender.post("api/prescription/prescribeSavePatientInfo", HttpRequestSender.params("operation", operation, "doctorGuid", doctorGuid, "patientName", patientName, "patientGender", patientGender, "birthdate", birthdate, "cardNo", cardNo, "address", address, "patientXbkp", patientXbkp, "mobile", mobile, "token", token), listener);
    }

    /** POST api/prescription/medicineSearch */
    public void medicineSearch(int pageNo, int pageSize, String keyword, String token, HttpRequestListener listener) {
        // Uses the key "keyword", singular, where doPatientArray uses "keywords".
        mSender.post("api/prescription/medicineSearch", HttpRequestSender.params("pageNo", pageNo, "pageSize", pageSize, "keyword", keyword, "token", token), listener);
    }

    /** POST api/prescription/prescribeInfo */
    public void prescribeInfo(String action, String patientXbid, String patientName, String diagnosis, JSONArray drugs, String remarks, int totalPrice, int serviceFee, int type, String token, HttpRequestListener listener) {
        // drugs is a fastjson JSONArray handed to params as is. totalPrice, serviceFee and type
        // are ints, and no unit is fixed here.
        mSender.post("api/prescription/prescribeInfo", HttpRequestSender.params("action", action, "patientXbid", patientXbid, "patientName", patientName, "diagnosis", diagnosis, "drugs", drugs, "remarks", remarks, "totalPrice", totalPrice, "serviceFee", serviceFee, "type", type, "token", token), listener);
    }

    /** POST api/prescription/medicineSuggestedUserInfo */
    public void medicineSuggestedUserInfo(String xbkpUser, String token, HttpRequestListener listener) {
        // Sends xbkpUser, the same key that medicineSuggestedSubmit uses.
        mSender.post("api/prescription/medicineSuggestedUserInfo", HttpRequestSender.params("xbkpUser", xbkpUser, "token", token), listener);
    }

    /** POST api/prescription/medicineSuggestedSubmit */
    public void medicineSuggestedSubmit(String xbkpUser, String suggest, String token, HttpRequestListener listener) {
        // The suggestion text goes under "suggest".
        mSender.post("api/prescription/medicineSuggestedSubmit", HttpRequestSender.params("xbkpUser", xbkpUser, "suggest", suggest, "token", token), listener);
    }

    /** POST api/remark/listCommonRemark */
    public void listCommonRemark(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/remark/listCommonRemark", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/remark/remarkSubmit */
    public void remarkSubmit(String remark, String token, HttpRequestListener listener) {
        // The new remark text goes under "remark".
        mSender.post("api/remark/remarkSubmit", HttpRequestSender.params("remark", remark, "token", token), listener);
    }

    /** POST api/remark/remarkUpdate */
    public void remarkUpdate(String remarkId, String remark, String token, HttpRequestListener listener) {
        // remarkId is a String that names the remark to replace.
        mSender.post("api/remark/remarkUpdate", HttpRequestSender.params("remarkId", remarkId, "remark", remark, "token", token), listener);
    }

    /** POST api/remark/remarkDel */
    public void remarkDel(String ids, String token, HttpRequestListener listener) {
        // ids is one String; how several ids are joined is up to the caller.
        mSender.post("api/remark/remarkDel", HttpRequestSender.params("ids", ids, "token", token), listener);
    }

    /** POST api/order/getOrderList */
    public void getOrderList(String uid, int type, int pageNo, int pageSize, String token, HttpRequestListener listener) {
        // type is an int and pages by pageNo.
        mSender.post("api/order/getOrderList", HttpRequestSender.params("uid", uid, "type", type, "pageNo", pageNo, "pageSize", pageSize, "token", token), listener);
    }

    /** POST api/order/doctorGetDealInfo */
    public void doctorGetDealInfo(String orderId, String token, HttpRequestListener listener) {
        // Identified by orderId alone.
        mSender.post("api/order/doctorGetDealInfo", HttpRequestSender.params("orderId", orderId, "token", token), listener);
    }

    /** POST api/order/confCall */
    public void confCall(String orderId, String token, HttpRequestListener listener) {
        // orderId and token only.
        mSender.post("api/order/confCall", HttpRequestSender.params("orderId", orderId, "token", token), listener);
    }

    /** POST api/order/dealOperator */
    public void dealOperator(String orderId, String dealType, String currentStatus, String token, HttpRequestListener listener) {
        // dealType and currentStatus are passed as Strings, unchecked.
        mSender.post("api/order/dealOperator", HttpRequestSender.params("orderId", orderId, "dealType", dealType, "currentStatus", currentStatus, "token", token), listener);
    }

    /** POST api/video/getVideoDiagnosisList */
    public void getVideoDiagnosisList(int pageNo, int pageSize, int type, String token, HttpRequestListener listener) {
        // type is an int here, paged by pageNo.
        mSender.post("api/video/getVideoDiagnosisList", HttpRequestSender.params("pageNo", pageNo, "pageSize", pageSize, "type", type, "token", token), listener);
    }

    /** POST api/video/doctorGetVideoDiagnosisDetail */
    public void doctorGetVideoDiagnosisDetail(String orderId, String token, HttpRequestListener listener) {
        // orderId and token only.
        mSender.post("api/video/doctorGetVideoDiagnosisDetail", HttpRequestSender.params("orderId", orderId, "token", token), listener);
    }

    /** POST api/video/completeVideoService */
    public void completeVideoService(String orderId, String token, HttpRequestListener listener) {
        // orderId and token only.
        mSender.post("api/video/completeVideoService", HttpRequestSender.params("orderId", orderId, "token", token), listener);
    }

    /** POST api/video/checkVideoServiceStatus */
    public void checkVideoServiceStatus(String orderId, String token, HttpRequestListener listener) {
        // orderId and token only.
        mSender.post("api/video/checkVideoServiceStatus", HttpRequestSender.params("orderId", orderId, "token", token), listener);
    }

    /** POST api/video/doctorGetSchedulingInfo */
    public void doctorGetSchedulingInfo(int pageNo, int pageSize, String token, HttpRequestListener listener) {
        // Paged by pageNo with no other filter.
        mSender.post("api/video/doctorGetSchedulingInfo", HttpRequestSender.params("pageNo", pageNo, "pageSize", pageSize, "token", token), listener);
    }

    /** POST api/video/doctorGetCalendarInfo */
    public void doctorGetCalendarInfo(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/video/doctorGetCalendarInfo", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/appointment/doUpdateAppointment */
    public void doUpdateAppointment(String uid, String appointmentGuid, String eventGuid, String patientGuid, String address, String times, String memo, String type, String token, HttpRequestListener listener) {
        // Nine Strings plus the token, times and type included, so their argument order must match
        // the keys.
        mSender.post("api/appointment/doUpdateAppointment", HttpRequestSender.params("uid", uid, "appointmentGuid", appointmentGuid, "eventGuid", eventGuid, "patientGuid", patientGuid, "address", address, "times", times, "memo", memo, "type", type, "token", token), listener);
    }

    /** POST api/appointment/get114AppointmentRecord */
    public void get114AppointmentRecord(String token, String doctorId, int pageNo, int pageSize, HttpRequestListener listener) {
        // The token is first, then doctorId and the paging, following the argument order.
        mSender.post("api/appointment/get114AppointmentRecord", HttpRequestSender.params("token", token, "doctorId", doctorId, "pageNo", pageNo, "pageSize", pageSize), listener);
    }

    /** POST api/appointment/get114AppointmentDetail */
    public void get114AppointmentDetail(String token, String orderId, HttpRequestListener listener) {
        // The token goes before orderId.
        mSender.post("api/appointment/get114AppointmentDetail", HttpRequestSender.params("token", token, "orderId", orderId), listener);
    }

    /** POST api/appointment/cancel114Appointment */
    public void cancel114Appointment(String token, String orderId, HttpRequestListener listener) {
        // The token goes before orderId.
        mSender.post("api/appointment/cancel114Appointment", HttpRequestSender.params("token", token, "orderId", orderId), listener);
    }

    /** POST api/news/doNewsArray */
    public void doNewsArray(int pageNo, int pageSize, String hospitalGuid, String type, String token, HttpRequestListener listener) {
        // type is a String here, unlike the int types in the order and video lists.
        mSender.post("api/news/doNewsArray", HttpRequestSender.params("pageNo", pageNo, "pageSize", pageSize, "hospitalGuid", hospitalGuid, "type", type, "token", token), listener);
    }

    /** POST api/news/doNewsStatusUpdate */
    public void doNewsStatusUpdate(long newsId, String hospitalGuid, String token, HttpRequestListener listener) {
        // newsId is a long, handed to params as such.
        mSender.post("api/news/doNewsStatusUpdate", HttpRequestSender.params("newsId", newsId, "hospitalGuid", hospitalGuid, "token", token), listener);
    }

    /** POST api/news/getNewsTypeArray */
    public void getNewsTypeArray(String hospitalGuid, String token, HttpRequestListener listener) {
        // hospitalGuid and token only.
        mSender.post("api/news/getNewsTypeArray", HttpRequestSender.params("hospitalGuid", hospitalGuid, "token", token), listener);
    }

    /** POST api/talk/getDoctorTalks */
    public void getDoctorTalks(String roleType, String doctorGuid, int pageNo, int pageSize, String token, HttpRequestListener listener) {
        // Sends roleType and doctorGuid with pageNo paging.
        mSender.post("api/talk/getDoctorTalks", HttpRequestSender.params("roleType", roleType, "doctorGuid", doctorGuid, "pageNo", pageNo, "pageSize", pageSize, "token", token), listener);
    }

    /** POST api/talk/deleteDoctorTalk */
    public void deleteDoctorTalk(String talkId, String token, HttpRequestListener listener) {
        // talkId and token only.
        mSender.post("api/talk/deleteDoctorTalk", HttpRequestSender.params("talkId", talkId, "token", token), listener);
    }

    /** POST api/talk/publishDoctorTalkSetting */
    public void publishDoctorTalkSetting(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/talk/publishDoctorTalkSetting", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/talk/publishDoctorTalk */
    public void publishDoctorTalk(String title, String content, String scopes, String token, HttpRequestListener listener) {
        // scopes is one String, passed as given.
        mSender.post("api/talk/publishDoctorTalk", HttpRequestSender.params("title", title, "content", content, "scopes", scopes, "token", token), listener);
    }

    /** POST api/hospital/doHospitalDetail */
    public void doHospitalDetail(String hospitalGuid, String token, HttpRequestListener listener) {
        // hospitalGuid and token only.
        mSender.post("api/hospital/doHospitalDetail", HttpRequestSender.params("hospitalGuid", hospitalGuid, "token", token), listener);
    }

    /** POST api/colleague/getHospitalDoctorColleagueArray */
    public void getHospitalDoctorColleagueArray(int departmentId, int pageNo, int pageSize, String token, HttpRequestListener listener) {
        // departmentId is an int; the search variant below takes a keyword instead.
        mSender.post("api/colleague/getHospitalDoctorColleagueArray", HttpRequestSender.params("departmentId", departmentId, "pageNo", pageNo, "pageSize", pageSize, "token", token), listener);
    }

    /** POST api/colleague/getHospitalDoctorColleagueSearch */
    public void getHospitalDoctorColleagueSearch(int pageNo, int pageSize, String keyword, String token, HttpRequestListener listener) {
        // Uses the key "keyword", singular, like medicineSearch.
        mSender.post("api/colleague/getHospitalDoctorColleagueSearch", HttpRequestSender.params("pageNo", pageNo, "pageSize", pageSize, "keyword", keyword, "token", token), listener);
    }

    /** POST api/colleague/doGetDoctorColleagues */
    public void doGetDoctorColleagues(String uid, String token, String type, int pageNo, int pageSize, HttpRequestListener listener) {
        // The token goes before type and the paging, following the argument order.
        mSender.post("api/colleague/doGetDoctorColleagues", HttpRequestSender.params("uid", uid, "token", token, "type", type, "pageNo", pageNo, "pageSize", pageSize), listener);
    }

    /** POST api/contact/getContactConfigInfo */
    public void getContactConfigInfo(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/contact/getContactConfigInfo", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/doctor/doGetDoctor */
    public void doGetDoctor(String type, String doctorGuid, String doctorXbkpUser, String token, HttpRequestListener listener) {
        // The type, doctorGuid and doctorXbkpUser keys are all sent every time.
        mSender.post("api/doctor/doGetDoctor", HttpRequestSender.params("type", type, "doctorGuid", doctorGuid, "doctorXbkpUser", doctorXbkpUser, "token", token), listener);
    }

    /** POST api/doctor/doDoctorQRCode */
    public void doDoctorQRCode(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/doctor/doDoctorQRCode", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/doctor/doUpdateProfileBaseForHos */
    public void doUpdateProfileBaseForHos(String type, String value, String token, HttpRequestListener listener) {
        // One type and value pair per call.
        mSender.post("api/doctor/doUpdateProfileBaseForHos", HttpRequestSender.params("type", type, "value", value, "token", token), listener);
    }

    /** POST api/doctor/updateShowMobileStatus */
    public void updateShowMobileStatus(int showMobile, String token, HttpRequestListener listener) {
        // showMobile is an int.
        mSender.post("api/doctor/updateShowMobileStatus", HttpRequestSender.params("showMobile", showMobile, "token", token), listener);
    }

    /** POST api/setting/getSettingItems */
    public void getSettingItems(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/setting/getSettingItems", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/setting/getAdvicePriceInfo */
    public void getAdvicePriceInfo(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/setting/getAdvicePriceInfo", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/setting/setAdvicePriceInfo */
    public void setAdvicePriceInfo(String visitingFee, String telephoneFee, String videoFee, String token, HttpRequestListener listener) {
        // The three fees are Strings and are sent without being parsed.
        mSender.post("api/setting/setAdvicePriceInfo", HttpRequestSender.params("visitingFee", visitingFee, "telephoneFee", telephoneFee, "videoFee", videoFee, "token", token), listener);
    }

    /** POST api/setting/getLabelInfo */
    public void getLabelInfo(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/setting/getLabelInfo", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/setting/setLabelInfo */
    public void setLabelInfo(String label1, String label2, String token, HttpRequestListener listener) {
        // Exactly two labels, under "label1" and "label2".
        mSender.post("api/setting/setLabelInfo", HttpRequestSender.params("label1", label1, "label2", label2, "token", token), listener);
    }

    /** POST api/setting/getConsultingSwitchSate */
    public void getConsultingSwitchSate(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/setting/getConsultingSwitchSate", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/setting/setConsultingSwitchSate */
    public void setConsultingSwitchSate(boolean consultState, boolean videoConsultState, String token, HttpRequestListener listener) {
        // Two booleans handed to params, which decides their text form.
        mSender.post("api/setting/setConsultingSwitchSate", HttpRequestSender.params("consultState", consultState, "videoConsultState", videoConsultState, "token", token), listener);
    }

    // ---- requests of the libraries' presenters ------------------------------------------------

    /** POST api/news/doArticleArray */
    public void doArticleArray(int pageNo, int pageSize, String idPath, String hospitalGuid, String token, HttpRequestListener listener) {
        // idPath and hospitalGuid are sent with pageNo paging.
        mSender.post("api/news/doArticleArray", HttpRequestSender.params("pageNo", pageNo, "pageSize", pageSize, "idPath", idPath, "hospitalGuid", hospitalGuid, "token", token), listener);
    }

    /** POST api/home/getFeedList */
    public void getFeedList(int pageNo, int pageSize, String token, HttpRequestListener listener) {
        // Paged by pageNo with no other filter.
        mSender.post("api/home/getFeedList", HttpRequestSender.params("pageNo", pageNo, "pageSize", pageSize, "token", token), listener);
    }

    /** POST api/home/getRedPointInfo */
    public void getRedPointInfo(String uid, String token, HttpRequestListener listener) {
        // uid and token are both sent.
        mSender.post("api/home/getRedPointInfo", HttpRequestSender.params("uid", uid, "token", token), listener);
    }

    /** POST api/doctor/getDoctorMedalList */
    public void getDoctorMedalList(String doctorGuid, String token, HttpRequestListener listener) {
        // doctorGuid and token only.
        mSender.post("api/doctor/getDoctorMedalList", HttpRequestSender.params("doctorGuid", doctorGuid, "token", token), listener);
    }

    /** POST api/doctor/getDoctorSchedule */
    public void getDoctorSchedule(String doctorGuid, String type, String date, String token, HttpRequestListener listener) {
        // date is a String whose format is not checked here.
        mSender.post("api/doctor/getDoctorSchedule", HttpRequestSender.params("doctorGuid", doctorGuid, "type", type, "date", date, "token", token), listener);
    }

    /** POST api/share/getShareDoctorConfig */
    public void getShareDoctorConfig(String uid, String token, HttpRequestListener listener) {
        // uid and token are both sent.
        mSender.post("api/share/getShareDoctorConfig", HttpRequestSender.params("uid", uid, "token", token), listener);
    }

    /** POST api/share/getShareAppConfig */
    public void getShareAppConfig(String token, HttpRequestListener listener) {
        // The token is the only value sent.
        mSender.post("api/share/getShareAppConfig", HttpRequestSender.params("token", token), listener);
    }

    /** POST api/appointment/doAppointmentArray */
    public void doAppointmentArray(String uid, String option, String roleType, int pageNo, int pageSize, String token, HttpRequestListener listener) {
        // Sends uid, option and roleType with pageNo paging.
        mSender.post("api/appointment/doAppointmentArray", HttpRequestSender.params("uid", uid, "option", option, "roleType", roleType, "pageNo", pageNo, "pageSize", pageSize, "token", token), listener);
    }

    /** POST api/video/checkVideoChat */
    public void checkVideoChat(String patientXbId, String orderId, String token, HttpRequestListener listener) {
        // The key is "patientXbId" with a capital I, unlike "patientXbid" in doGetPatientInfo;
        // keys must match exactly.
        mSender.post("api/video/checkVideoChat", HttpRequestSender.params("patientXbId", patientXbId, "orderId", orderId, "token", token), listener);
    }

    /** POST api/prescription/getPrescriptionPatientInfo */
    public void getPrescriptionPatientInfo(String doctorGuid, String patientXbId, String token, HttpRequestListener listener) {
        // Uses the same "patientXbId" spelling as checkVideoChat.
        mSender.post("api/prescription/getPrescriptionPatientInfo", HttpRequestSender.params("doctorGuid", doctorGuid, "patientXbId", patientXbId, "token", token), listener);
    }

    /** POST api/patient/doUpdatePatientRemark */
    public void doUpdatePatientRemark(String patientGuid, String remark, String token, HttpRequestListener listener) {
        // The remark text goes under "remark" for the given patientGuid.
        mSender.post("api/patient/doUpdatePatientRemark", HttpRequestSender.params("patientGuid", patientGuid, "remark", remark, "token", token), listener);
    }

    /** POST api/patient/doShieldPatient */
    public void doShieldPatient(String patientGuid, String shieldStatus, String token, HttpRequestListener listener) {
        // shieldStatus is a String, passed as given.
        mSender.post("api/patient/doShieldPatient", HttpRequestSender.params("patientGuid", patientGuid, "shieldStatus", shieldStatus, "token", token), listener);
    }

    /** POST api/im/doGroupSendMessage */
    public void doGroupSendMessage(String ids, String roles, String content, String token, HttpRequestListener listener) {
        // ids and roles are separate Strings; lining them up with each other is up to the caller.
        mSender.post("api/im/doGroupSendMessage", HttpRequestSender.params("ids", ids, "roles", roles, "content", content, "token", token), listener);
    }
}
