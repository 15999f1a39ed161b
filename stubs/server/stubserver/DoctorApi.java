/*
 * Part of the backend stand-in (stubs/server): a doctor's profile. It stands in for the doctor
 * app server's api/doctor/doGetDoctor: one doctor, found by guid or by IM (xbkp) user, with the
 * hospital and department names, the counts of patients, consultations and medals, and the
 * switches of the "me" page taken from the doctor's settings.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class DoctorApi {

    /** The signed-in doctor's own page asks by guid. */
    static final String TYPE_BY_GUID = "doctor_get_doctor_in_guid";
    /** A patient's chat asks by the doctor's IM user. */
    static final String TYPE_BY_XBKP = "patient_get_doctor_in_xbkp";

    private final Store store;

    DoctorApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/doctor/doGetDoctor", this::getDoctor);
    }

    private JSONObject getDoctor(Call call) throws ApiError {
        JSONObject me = call.doctor();
        String type = call.param("type", TYPE_BY_GUID);
        JSONObject doctor;
        if (TYPE_BY_XBKP.equals(type)) {
            doctor = store.find("doctors", "xbkp_user",
                    call.required("doctorXbkpUser", "The doctor's IM user is missing."));
        } else {
            doctor = store.doctorByGuid(call.param("doctorGuid", me.getString("guid")));
        }
        if (doctor == null) {
            throw ApiError.notFound("This doctor does not exist.");
        }
        return profile(doctor, doctor.getString("guid").equals(me.getString("guid")));
    }

    /** The doctor as the app's DoctorInfoModel; the mobile only when shown, or to the doctor. */
    private JSONObject profile(JSONObject doctor, boolean own) {
        String guid = doctor.getString("guid");
        JSONObject settings = doctor.getJSONObject("settings");
        if (settings == null) {
            settings = new JSONObject();
        }
        JSONObject p = new JSONObject(true);
        p.put("guid", guid);
        p.put("doctor_name", doctor.getString("doctor_name"));
        p.put("avatar", doctor.getString("avatar"));
        p.put("title", doctor.getString("title"));
        p.put("hospital_name", store.hospitalName(doctor.getString("hospital_guid")));
        p.put("department_name", store.departmentName(doctor));
        p.put("skill", doctor.getString("skill"));
        p.put("introduction", doctor.getString("introduction"));
        p.put("organization", settings.getString("organization"));
        p.put("qr_url", doctor.getString("qr_url"));
        int showMobile = doctor.getIntValue("show_mobile");
        p.put("show_mobile", showMobile);
        p.put("mobile", own || showMobile == 0 ? doctor.getString("mobile") : "");
        p.put("support_show_mobile", settings.getIntValue("support_show_mobile"));
        p.put("accept", !Boolean.FALSE.equals(settings.getBoolean("accept_patients")));

        p.put("count", store.where("friendships", f -> guid.equals(f.getString("doctor_guid"))
                && "accepted".equals(f.getString("status"))).size());
        List<JSONObject> orders = store.where("orders", o -> guid.equals(o.getString("doctor_guid")));
        p.put("consultation", String.valueOf(orders.size()));
        p.put("answer_rate", HomeApi.answerRate(orders));
        JSONArray medals = doctor.getJSONArray("medals");
        p.put("medal_count", medals == null ? 0 : medals.size());
        p.put("medal_info", medals == null ? new JSONArray() : medals);

        p.put("is_call_consultant", settings.getIntValue("is_call_consultant"));
        p.put("show_my_answers", settings.getIntValue("show_my_answers"));
        p.put("is_pantao_doctor", settings.getString("is_pantao_doctor"));
        p.put("show_prescribe", settings.getIntValue("show_prescribe"));
        p.put("showDoctorTalk", settings.getIntValue("showDoctorTalk"));
        p.put("doctorTalkLink", settings.getString("doctorTalkLink"));
        p.put("showMyTalk", settings.getIntValue("showMyTalk"));
        p.put("myTalkLink", settings.getString("myTalkLink"));
        p.put("showComment", settings.getIntValue("showComment"));
        p.put("commentLink", settings.getString("commentLink"));
        p.put("showDoctorRegister", settings.getIntValue("showDoctorRegister"));
        p.put("invite_code", own ? doctor.getString("invite_code") : null);
        p.put("footMsg", store.section("system").getString("copyright"));
        return p;
    }
}
