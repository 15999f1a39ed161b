/*
 * Part of the backend stand-in (stubs/server): the doctor's own card and profile. It stands in for
 * the doctor app server's endpoints of the doctor's QR card (api/doctor/doDoctorQRCode), editing
 * skill and introduction (api/doctor/doUpdateProfileBaseForHos), showing the mobile to patients
 * (api/doctor/updateShowMobileStatus), a doctor's medals (api/doctor/getDoctorMedalList) and clinic
 * schedule (api/doctor/getDoctorSchedule, from the doctor's weekly "clinic_schedule"), what a share
 * of the doctor's card or of the app sends (api/share/getShareDoctorConfig, getShareAppConfig),
 * and the doctor introduction page doctor/html/doctorIntro/doctorIntro.html?doctorguid=...
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.Locale;

final class ProfileApi {

    static final String INTRO_PAGE = "doctor/html/doctorIntro/doctorIntro.html";
    static final String SKILL = "skill";
    static final String INTRODUCTION = "introduction";
    /** The app's limits for the two texts. */
    static final int SKILL_LIMIT = 40;
    static final int INTRODUCTION_LIMIT = 300;
    /** Schedule type of the outpatient clinics, the one the app asks for. */
    static final String CLINICS = "1";
    static final int SCHEDULE_DAYS = 14;

    private final Store store;

    ProfileApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/doctor/doDoctorQRCode", this::qrCode);
        server.route("api/doctor/doUpdateProfileBaseForHos", this::updateProfile);
        server.route("api/doctor/updateShowMobileStatus", this::showMobile);
        server.route("api/doctor/getDoctorMedalList", this::medals);
        server.route("api/doctor/getDoctorSchedule", this::schedule);
        server.route("api/share/getShareDoctorConfig", this::shareDoctor);
        server.route("api/share/getShareAppConfig", this::shareApp);
        server.page(INTRO_PAGE, this::introPage);
    }

    /** The doctor's card: who, where and the QR code picture (url and qr_url). */
    private JSONObject qrCode(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject data = new JSONObject(true);
        data.put("guid", doctor.getString("guid"));
        data.put("doctor_name", doctor.getString("doctor_name"));
        data.put("avatar", doctor.getString("avatar"));
        data.put("title", doctor.getString("title"));
        data.put("department_name", store.departmentName(doctor));
        data.put("hospital_name", store.hospitalName(doctor.getString("hospital_guid")));
        data.put("organization", Records.settings(doctor).getString("organization"));
        data.put("qr_url", doctor.getString("qr_url"));
        data.put("url", doctor.getString("qr_url"));
        return data;
    }

    /**
     * Sets the doctor's skill or introduction. The app sends & < > " ' as HTML entities; the
     * text is kept plain and must fit the app's limit.
     */
    private JSONObject updateProfile(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String type = call.required("type", "Please choose what to change.");
        int limit;
        if (SKILL.equals(type)) {
            limit = SKILL_LIMIT;
        } else if (INTRODUCTION.equals(type)) {
            limit = INTRODUCTION_LIMIT;
        } else {
            throw ApiError.badParam("Only the skill or the introduction can be changed here.");
        }
        String value = decodeEntities(call.param("value", ""));
        if (value.length() > limit) {
            throw ApiError.refused("At most " + limit + " characters, please.");
        }
        doctor.put(type, value);
        JSONObject data = new JSONObject(true);
        data.put("type", type);
        data.put("value", value);
        return data;
    }

    static String decodeEntities(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /** showMobile 0 shows the doctor's mobile to patients, 1 hides it; where the service allows. */
    private JSONObject showMobile(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        if (Records.settings(doctor).getIntValue("support_show_mobile") != 1) {
            throw ApiError.refused("Your account cannot change who sees your mobile number.");
        }
        int showMobile = call.intParam("showMobile", -1);
        if (showMobile != 0 && showMobile != 1) {
            throw ApiError.badParam("Please choose to show or hide your mobile number.");
        }
        doctor.put("show_mobile", showMobile);
        JSONObject data = new JSONObject(true);
        data.put("show_mobile", showMobile);
        return data;
    }

    /** The medals patients gave a doctor (the signed-in one without doctorGuid), newest first. */
    private JSONObject medals(Call call) throws ApiError {
        JSONObject doctor = doctorOf(call);
        JSONArray medals = doctor.getJSONArray("medals");
        JSONArray list = new JSONArray();
        if (medals != null) {
            for (Object o : medals) {
                list.add(o);
            }
            list.sort((a, b) -> Records.newestFirst("time").compare((JSONObject) a, (JSONObject) b));
        }
        JSONObject data = new JSONObject(true);
        data.put("medal_count", list.size());
        data.put("medal_info", list);
        return data;
    }

    private JSONObject doctorOf(Call call) throws ApiError {
        JSONObject me = call.doctor();
        JSONObject doctor = store.doctorByGuid(call.param("doctorGuid", me.getString("guid")));
        if (doctor == null) {
            throw ApiError.notFound("This doctor does not exist.");
        }
        return doctor;
    }

    /**
     * A doctor's clinics for the two weeks from the date (today without one), from the weekly
     * schedule: today's in currday_schedule_array, the later ones in schedule_array.
     */
    private JSONObject schedule(Call call) throws ApiError {
        JSONObject doctor = doctorOf(call);
        String type = call.param("type", CLINICS);
        if (!CLINICS.equals(type)) {
            throw ApiError.badParam("Unknown schedule: " + type);
        }
        LocalDate from;
        try {
            from = call.param("date") == null ? LocalDate.now() : LocalDate.parse(call.param("date"));
        } catch (DateTimeParseException e) {
            throw ApiError.badParam("The date must look like 2024-06-01.");
        }
        JSONArray weekly = doctor.getJSONArray("clinic_schedule");
        JSONArray today = new JSONArray();
        JSONArray later = new JSONArray();
        for (int i = 0; i < SCHEDULE_DAYS && weekly != null; i++) {
            LocalDate day = from.plusDays(i);
            for (Object o : weekly) {
                JSONObject clinic = (JSONObject) o;
                if (clinic.getIntValue("weekday") != day.getDayOfWeek().getValue()) {
                    continue;
                }
                JSONObject item = new JSONObject(true);
                item.put("date", day.toString());
                item.put("week", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
                item.put("period", clinic.getString("period"));
                item.put("clinic_type", clinic.getString("clinic_type"));
                item.put("address", clinic.getString("address"));
                (i == 0 ? today : later).add(item);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("currday_schedule_array", today);
        data.put("schedule_array", later);
        return data;
    }

    /** A share of the doctor's card: who, where, the introduction page and the avatar. */
    private JSONObject shareDoctor(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String uid = call.param("uid");
        if (uid != null && !uid.equals(doctor.getString("guid"))) {
            throw ApiError.refused("You can only share your own card.");
        }
        String title = doctor.getString("doctor_name");
        if (doctor.getString("title") != null && !doctor.getString("title").isEmpty()) {
            title += ", " + doctor.getString("title");
        }
        StringBuilder content = new StringBuilder();
        String department = store.departmentName(doctor);
        if (!department.isEmpty()) {
            content.append(department).append(", ");
        }
        content.append(store.hospitalName(doctor.getString("hospital_guid"))).append('.');
        String skill = doctor.getString("skill");
        if (skill != null && !skill.isEmpty()) {
            content.append(" Skilled in: ").append(skill);
        }
        JSONObject data = new JSONObject(true);
        data.put("title", title);
        data.put("content", content.toString());
        data.put("url", call.url(INTRO_PAGE + "?doctorguid=" + doctor.getString("guid")));
        data.put("icon", doctor.getString("avatar"));
        return data;
    }

    /** A share of the app (seed "share_app"). */
    private JSONObject shareApp(Call call) throws ApiError {
        call.doctor();
        JSONObject share = store.section("share_app");
        JSONObject data = new JSONObject(true);
        data.put("title", share.getString("title"));
        data.put("content", share.getString("content"));
        data.put("url", share.getString("url"));
        data.put("icon", share.getString("icon"));
        return data;
    }

    /** The introduction page of a doctor (?doctorguid=...). */
    private String introPage(Call call) throws ApiError {
        JSONObject doctor = store.doctorByGuid(call.required("doctorguid", "The doctor is missing."));
        if (doctor == null) {
            throw ApiError.notFound("This doctor does not exist.");
        }
        String where = doctor.getString("title") + ", " + store.departmentName(doctor) + ", "
                + store.hospitalName(doctor.getString("hospital_guid"));
        String body = "Skilled in: " + nullToEmpty(doctor.getString("skill")) + "\n"
                + nullToEmpty(doctor.getString("introduction"));
        return Pages.html(doctor.getString("doctor_name"), where, body);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
