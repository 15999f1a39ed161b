/*
 * Part of the backend stand-in (stubs/server): accounts and sessions. It stands in for the doctor
 * app server's account endpoints: login (api/doctor/doLogin), registration with an SMS code
 * (api/doctor/doRegister), sending SMS codes (api/doctor/doGetAuthorityCode), password reset and
 * change (api/doctor/doSetPassword) and logout (api/doctor/doLogout).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

final class AccountApi {

    static final String OP_REGISTER = "register";
    static final String OP_RESET_PASSWORD = "reset_password";
    static final String OP_MEDICINE_REGISTER = "medicine_register";

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final int MIN_PASSWORD = 6;

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.open("api/doctor/doLogin", this::login);
        server.open("api/doctor/doRegister", this::registerDoctor);
        server.open("api/doctor/doGetAuthorityCode", this::authorityCode);
        server.open("api/doctor/doSetPassword", this::setPassword);
        server.route("api/doctor/doLogout", this::logout);
    }

    /** Checks mobile and password and opens a session: data is the account with its token. */
    private JSONObject login(Call call) throws ApiError {
        String mobile = call.required("mobile", "Please enter your mobile number.");
        String password = call.required("password", "Please enter your password.");
        JSONObject doctor = store.doctorByMobile(mobile);
        if (doctor == null) {
            throw ApiError.refused("This mobile number is not registered.");
        }
        if (!password.equals(doctor.getString("password"))) {
            throw ApiError.refused("Wrong mobile number or password.");
        }
        return account(doctor, store.openSession(doctor.getString("guid")));
    }

    /**
     * Creates a doctor account for a mobile that got a "register" SMS code, in the default
     * hospital, and logs it in: data is the account, as for login.
     */
    private JSONObject registerDoctor(Call call) throws ApiError {
        String mobile = call.required("mobile", "Please enter your mobile number.");
        String smsCode = call.required("smsCode", "Please enter the verification code.");
        String password = call.required("password", "Please enter a password.");
        checkMobile(mobile);
        checkPassword(password);
        if (store.doctorByMobile(mobile) != null) {
            throw ApiError.refused("This mobile number is already registered.");
        }
        if (!store.useSmsCode(mobile, OP_REGISTER, smsCode)) {
            throw ApiError.refused("The verification code is wrong or has expired.");
        }
        String guid = "D" + store.nextId("doctor");
        JSONObject doctor = new JSONObject(true);
        doctor.put("guid", guid);
        doctor.put("login", mobile);
        doctor.put("password", password);
        doctor.put("doctor_name", "Doctor " + mobile.substring(mobile.length() - 4));
        doctor.put("title", "");
        doctor.put("gender", 0);
        doctor.put("pinyin", "doctor");
        doctor.put("hospital_guid", store.section("system").getString("default_hospital_guid"));
        doctor.put("department_id", 0);
        doctor.put("mobile", mobile);
        doctor.put("show_mobile", 1);
        doctor.put("avatar", "");
        doctor.put("qr_url", "files/img/qr_" + guid.toLowerCase() + ".png");
        doctor.put("xbkp_user", "xb_" + guid.toLowerCase());
        doctor.put("xbkp_pwd", "xbpw_" + guid.toLowerCase());
        doctor.put("skill", "");
        doctor.put("introduction", "");
        doctor.put("invite_code", call.param("inviteCode"));
        JSONObject settings = new JSONObject(true);
        settings.put("show_user_info", 1);
        settings.put("show_prescribe", 0);
        settings.put("prescribe_object", 0);
        settings.put("prescribe_text", "");
        settings.put("show_family_doctor_service", "0");
        settings.put("show_video_access", "0");
        doctor.put("settings", settings);
        doctor.put("medals", new com.alibaba.fastjson.JSONArray());
        store.list("doctors").add(doctor);
        return account(doctor, store.openSession(guid));
    }

    /**
     * Sends an SMS code to the mobile: "register" needs a new mobile, "reset_password" a
     * registered one, "medicine_register" (a patient joins the doctor) a logged-in doctor.
     */
    private JSONObject authorityCode(Call call) throws ApiError {
        String mobile = call.required("mobile", "Please enter the mobile number.");
        String operation = call.required("operation", "The operation is missing.");
        checkMobile(mobile);
        switch (operation) {
            case OP_REGISTER -> {
                if (store.doctorByMobile(mobile) != null) {
                    throw ApiError.refused("This mobile number is already registered.");
                }
            }
            case OP_RESET_PASSWORD -> {
                if (store.doctorByMobile(mobile) == null) {
                    throw ApiError.refused("This mobile number is not registered.");
                }
            }
            case OP_MEDICINE_REGISTER -> call.doctor();
            default -> throw ApiError.badParam("Unknown operation: " + operation);
        }
        store.sendSmsCode(mobile, operation);
        JSONObject data = new JSONObject(true);
        data.put("mobile", mobile);
        data.put("operation", operation);
        data.put("expire_minutes", Math.max(store.section("system").getIntValue("sms_code_minutes"), 1));
        return data;
    }

    /**
     * Sets a new password: with pinCode (a "reset_password" SMS code; every session of the
     * account ends) or with oldPassword (the current password).
     */
    private JSONObject setPassword(Call call) throws ApiError {
        String mobile = call.required("mobile", "Please enter your mobile number.");
        String newPassword = call.required("newPassword", "Please enter the new password.");
        String again = call.param("newPassword2");
        if (again != null && !again.equals(newPassword)) {
            throw ApiError.badParam("The two passwords are not the same.");
        }
        checkPassword(newPassword);
        JSONObject doctor = store.doctorByMobile(mobile);
        if (doctor == null) {
            throw ApiError.refused("This mobile number is not registered.");
        }
        String pinCode = call.param("pinCode");
        String oldPassword = call.param("oldPassword");
        if (pinCode != null) {
            if (!store.useSmsCode(mobile, OP_RESET_PASSWORD, pinCode)) {
                throw ApiError.refused("The verification code is wrong or has expired.");
            }
            store.closeSessionsOf(doctor.getString("guid"));
        } else if (oldPassword != null) {
            if (!oldPassword.equals(doctor.getString("password"))) {
                throw ApiError.refused("The old password is wrong.");
            }
        } else {
            throw ApiError.badParam("Please enter the old password or the verification code.");
        }
        doctor.put("password", newPassword);
        JSONObject data = new JSONObject(true);
        data.put("mobile", mobile);
        return data;
    }

    /** Ends the session of the call's token. */
    private JSONObject logout(Call call) {
        store.closeSession(call.param("token"));
        return new JSONObject();
    }

    /** The account object the app stores (bean DcotorAccount). */
    private JSONObject account(JSONObject doctor, String token) {
        JSONObject assistant = store.section("assistant");
        JSONObject a = new JSONObject(true);
        a.put("user_guid", doctor.getString("guid"));
        a.put("login", doctor.getString("login"));
        a.put("token", token);
        a.put("name", doctor.getString("doctor_name"));
        a.put("hospital_guid", doctor.getString("hospital_guid"));
        a.put("hospitalName", store.hospitalName(doctor.getString("hospital_guid")));
        a.put("expire", store.sessionExpiry(token));
        a.put("easemob_user", doctor.getString("easemob_user"));
        a.put("easemob_password", doctor.getString("easemob_password"));
        a.put("assistant_guid", assistant.getString("guid"));
        a.put("assistant_easemob_user", assistant.getString("xbkp_user"));
        a.put("assistant_xbkp_user", assistant.getString("xbkp_user"));
        a.put("customer_service_guid", assistant.getString("customer_service_guid"));
        a.put("customer_service_easemob_user", assistant.getString("customer_service_xbkp_user"));
        a.put("customer_service_xbkp_user", assistant.getString("customer_service_xbkp_user"));
        a.put("xbkp_user", doctor.getString("xbkp_user"));
        a.put("xbkp_pwd", doctor.getString("xbkp_pwd"));
        a.put("ENABLE_XBKP", true);
        a.put("video_account", doctor.getJSONObject("video_account"));
        return a;
    }

    private static void checkMobile(String mobile) throws ApiError {
        if (!MOBILE.matcher(mobile).matches()) {
            throw ApiError.badParam("Please enter a valid mobile number.");
        }
    }

    private static void checkPassword(String password) throws ApiError {
        if (password.length() < MIN_PASSWORD) {
            throw ApiError.badParam("The password must have at least " + MIN_PASSWORD + " characters.");
        }
    }
}
