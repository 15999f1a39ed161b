/*
 * Part of the backend stand-in (stubs/server): the doctor's patients. It stands in for the doctor
 * app server's api/patient/* endpoints: the patient list with its groups (doDoctorContacts), paged
 * lists and search (doPatientArray), patients' applications and their acceptance (doFriendOption),
 * adding a patient by SMS code (addPatient) or by details (addPatientV2), removing one
 * (deletePatient), a patient's detail page (doGetPatientInfo) and the doctor's flags for a
 * patient: important, remark, shielded (doImportantPatient, doUpdatePatientRemark,
 * doShieldPatient).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

final class PatientApi {

    static final String OP_APPLY_ARRAY = "apply_array";
    static final String OP_ACCEPT = "accept";
    static final String OP_READ_APPLY_ARRAY = "read_apply_array";
    static final String OP_SEARCH_NAME = "search_name";
    static final String OP_IMPORTANT = "important";

    /** show_add_patient: 1 adds by SMS code (v1), 2 by name, sex and age (v2). */
    private static final int DEFAULT_ADD_PATIENT = 2;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final int MAX_REMARK = 100;
    private static final int MAX_NAME = 20;
    private static final int MAX_AGE = 150;

    private final Store store;

    PatientApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/patient/doDoctorContacts", this::contacts);
        server.route("api/patient/doPatientArray", this::patientArray);
        server.route("api/patient/doFriendOption", this::friendOption);
        server.route("api/patient/addPatient", this::addPatient);
        server.route("api/patient/addPatientV2", this::addPatientV2);
        server.route("api/patient/deletePatient", this::deletePatient);
        server.route("api/patient/doGetPatientInfo", this::patientDetail);
        server.route("api/patient/doImportantPatient", this::important);
        server.route("api/patient/doUpdatePatientRemark", this::remark);
        server.route("api/patient/doShieldPatient", this::shield);
    }

    /**
     * The patient list: the doctor's groups, important patients, all patients, which add-patient
     * form the doctor uses and the number of unread applications.
     */
    private JSONObject contacts(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        JSONArray groups = new JSONArray();
        for (JSONObject g : GroupApi.groups(store, guid)) {
            groups.add(GroupApi.patientGroupInfo(store, g));
        }
        JSONArray important = new JSONArray();
        JSONArray all = new JSONArray();
        for (JSONObject f : Patients.friends(store, guid)) {
            JSONObject info = Patients.patientInfo(store, f);
            all.add(info);
            if (f.getBooleanValue("important")) {
                important.add(info);
            }
        }
        JSONObject settings = doctor.getJSONObject("settings");
        Integer addPatient = settings == null ? null : settings.getInteger("show_add_patient");
        JSONObject data = new JSONObject(true);
        data.put("group_array", groups);
        data.put("important_patient_array", important);
        data.put("patient_array", all);
        data.put("show_add_patient", addPatient == null ? DEFAULT_ADD_PATIENT : addPatient);
        data.put("new_apply_number", unreadApplications(guid).size());
        return data;
    }

    /**
     * One page of the doctor's patients: "search_name" those whose name, pinyin or mobile holds
     * the keywords, "important" the important ones, any other operation all of them.
     */
    private JSONObject patientArray(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String operation = call.param("operation", "");
        String keywords = call.param("keywords", "").toLowerCase(Locale.ROOT);
        if (OP_SEARCH_NAME.equals(operation) && keywords.isEmpty()) {
            throw ApiError.badParam("Please enter a name to search for.");
        }
        List<JSONObject> list = Patients.friends(store, doctor.getString("guid"));
        if (OP_SEARCH_NAME.equals(operation)) {
            list.removeIf(f -> !matches(store.patient(f.getString("patient_guid")), keywords));
        } else if (OP_IMPORTANT.equals(operation)) {
            list.removeIf(f -> !f.getBooleanValue("important"));
        }
        JSONArray array = new JSONArray();
        for (JSONObject f : Call.page(list, call.intParam("pageNo", 1), call.intParam("pageSize", 20))) {
            array.add(Patients.patientInfo(store, f));
        }
        JSONObject data = new JSONObject(true);
        data.put("patient_array", array);
        return data;
    }

    private static boolean matches(JSONObject patient, String keywords) {
        String name = patient.getString("name");
        String mobile = patient.getString("mobile");
        String letters = Patients.lettersOf(keywords);
        return (name != null && name.toLowerCase(Locale.ROOT).contains(keywords))
                || (!letters.isEmpty() && Patients.pinyin(patient).contains(letters))
                || (mobile != null && mobile.contains(keywords));
    }

    // ---- applications ----------------------------------------------------------------------

    private JSONObject friendOption(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String to = call.param("to");
        if (to != null && !to.equals(guid)) {
            throw ApiError.refused("You can only handle applications made to you.");
        }
        String oper = call.required("oper", "The operation is missing.");
        return switch (oper) {
            case OP_APPLY_ARRAY -> applications(guid);
            case OP_ACCEPT -> accept(guid, call.required("applyGuid", "The application is missing."));
            case OP_READ_APPLY_ARRAY -> readApplications(guid, call.longParam("timestamp", -1));
            default -> throw ApiError.badParam("Unknown operation: " + oper);
        };
    }

    /** The patients who applied to the doctor, newest first, accepted ones included. */
    private JSONObject applications(String doctorGuid) {
        List<JSONObject> list = store.where("friendships", f -> doctorGuid.equals(f.getString("doctor_guid"))
                && !Patients.SOURCE_DOCTOR.equals(f.getString("source")) && f.getString("apply_time") != null
                && store.patient(f.getString("patient_guid")) != null);
        list.sort(Comparator.comparing((JSONObject f) -> f.getString("apply_time")).reversed());
        JSONArray array = new JSONArray();
        for (JSONObject f : list) {
            array.add(Patients.patientInfo(store, f));
        }
        JSONObject data = new JSONObject(true);
        data.put("apply_array", array);
        data.put("new_apply_number", unreadApplications(doctorGuid).size());
        data.put("timestamp", System.currentTimeMillis());
        return data;
    }

    private JSONObject accept(String doctorGuid, String applyId) throws ApiError {
        JSONObject f = store.find("friendships", "id", applyId);
        if (f == null || !doctorGuid.equals(f.getString("doctor_guid"))) {
            throw ApiError.notFound("This application does not exist.");
        }
        if (!Patients.STATUS_ACCEPTED.equals(f.getString("status"))) {
            f.put("status", Patients.STATUS_ACCEPTED);
            f.put("accept_time", Store.now());
        }
        f.put("read", true);
        JSONObject data = new JSONObject(true);
        data.put("patient_guid", f.getString("patient_guid"));
        return data;
    }

    /** Marks the applications made up to the time of the list the doctor saw as read. */
    private JSONObject readApplications(String doctorGuid, long timestamp) throws ApiError {
        if (timestamp <= 0) {
            throw ApiError.badParam("The time of the list is missing.");
        }
        LocalDateTime seen = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
        int count = 0;
        for (JSONObject f : unreadApplications(doctorGuid)) {
            LocalDateTime applied = Patients.parseTime(f.getString("apply_time"));
            if (applied == null || !applied.isAfter(seen)) {
                f.put("read", true);
                count++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("read", count);
        data.put("new_apply_number", unreadApplications(doctorGuid).size());
        return data;
    }

    private List<JSONObject> unreadApplications(String doctorGuid) {
        return store.where("friendships", f -> doctorGuid.equals(f.getString("doctor_guid"))
                && Patients.STATUS_APPLY.equals(f.getString("status")) && !f.getBooleanValue("read"));
    }

    // ---- adding and removing ---------------------------------------------------------------

    /**
     * Adds the patient whose phone got the "medicine_register" SMS code: a patient new to the
     * service is registered. data: already_register (1 known, 2 new), is_friend (1 when the
     * patient was on the list already) and person_info, the diagnosis card to fill in.
     */
    private JSONObject addPatient(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String mobile = call.required("mobile", "Please enter the patient's mobile number.");
        String pinCode = call.required("pinCode", "Please enter the verification code.");
        checkMobile(mobile);
        if (!store.useSmsCode(mobile, AccountApi.OP_MEDICINE_REGISTER, pinCode)) {
            throw ApiError.refused("The verification code is wrong or has expired.");
        }
        JSONObject patient = store.find("patients", "mobile", mobile);
        boolean known = patient != null;
        if (!known) {
            String last4 = mobile.substring(mobile.length() - 4);
            patient = newPatient(mobile, "Patient " + last4, 0, null);
            patient.put("named", false);
        }
        String guid = doctor.getString("guid");
        boolean wasFriend = Patients.friend(store, guid, patient.getString("patient_guid")) != null;
        Patients.addFriend(store, guid, patient.getString("patient_guid"));
        JSONObject data = new JSONObject(true);
        data.put("already_register", known ? 1 : 2);
        data.put("is_friend", wasFriend ? 1 : 0);
        data.put("person_info", PrescriptionApi.card(store, guid, patient));
        return data;
    }

    /**
     * Adds a patient by phone, name, sex (ybt_gender 1/2; 0, no choice, is male as the form
     * shows it) and age; data.patient_guid.
     */
    private JSONObject addPatientV2(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String phone = call.required("phone", "Please enter the patient's mobile number.");
        String name = call.required("name", "Please enter the patient's name.");
        int gender = call.intParam("gender", -1);
        if (gender == 0) {
            gender = 1;
        }
        int age = call.intParam("age", -1);
        checkMobile(phone);
        if (name.length() > MAX_NAME) {
            throw ApiError.badParam("The name can have at most " + MAX_NAME + " characters.");
        }
        if (gender != 1 && gender != 2) {
            throw ApiError.badParam("Please choose the patient's sex.");
        }
        if (age < 0 || age > MAX_AGE) {
            throw ApiError.badParam("Please enter an age between 0 and " + MAX_AGE + ".");
        }
        JSONObject patient = store.find("patients", "mobile", phone);
        if (patient == null) {
            patient = newPatient(phone, name, gender, LocalDate.now().getYear() - age + "-01-01");
        } else if (!name.equals(patient.getString("name"))) {
            throw ApiError.refused("This mobile number belongs to another patient: " + patient.getString("name") + ".");
        }
        Patients.addFriend(store, doctor.getString("guid"), patient.getString("patient_guid"));
        JSONObject data = new JSONObject(true);
        data.put("patient_guid", patient.getString("patient_guid"));
        return data;
    }

    private JSONObject newPatient(String mobile, String name, int gender, String birthdate) {
        String guid = "P" + store.nextId("patient");
        JSONObject p = new JSONObject(true);
        p.put("patient_guid", guid);
        p.put("name", name);
        p.put("mobile", mobile);
        p.put("gender", gender);
        p.put("birthdate", birthdate);
        p.put("pinyin", Patients.lettersOf(name));
        p.put("card_no", "");
        p.put("xbkp_user", "xb_" + guid.toLowerCase(Locale.ROOT));
        p.put("avatar", "");
        p.put("address", "");
        store.list("patients").add(p);
        return p;
    }

    /** Takes the patient off the doctor's list and out of the doctor's groups. */
    private JSONObject deletePatient(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String patientGuid = call.required("patientGuid", "The patient is missing.");
        JSONObject f = Patients.requireFriend(store, doctor, patientGuid);
        store.list("friendships").remove(f);
        for (JSONObject g : GroupApi.groups(store, doctor.getString("guid"))) {
            JSONArray members = g.getJSONArray("members");
            if (members != null) {
                members.remove(patientGuid);
            }
        }
        return new JSONObject(true);
    }

    private static void checkMobile(String mobile) throws ApiError {
        if (!MOBILE.matcher(mobile).matches()) {
            throw ApiError.badParam("Please enter a valid 11-digit mobile number.");
        }
    }

    // ---- one patient -----------------------------------------------------------------------

    /**
     * A patient the doctor knows (on the list, applying, or with an order), by guid or IM user:
     * the patient's data, the doctor's groups, flags and remark for the patient, the diagnosis
     * card number and the persons whose records the patient keeps, each with the newest record.
     */
    private JSONObject patientDetail(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String patientGuid = call.param("patientGuid");
        String xbid = call.param("patientXbid");
        JSONObject patient;
        if (patientGuid != null) {
            patient = store.patient(patientGuid);
        } else if (xbid != null) {
            patient = store.find("patients", "xbkp_user", xbid);
        } else {
            throw ApiError.badParam("The patient is missing.");
        }
        if (patient == null) {
            throw ApiError.notFound("This patient does not exist.");
        }
        patientGuid = patient.getString("patient_guid");
        if (!Patients.knows(store, guid, patientGuid)) {
            throw ApiError.refused("This patient is not in your patient list.");
        }
        JSONObject f = Patients.friendship(store, guid, patientGuid);
        JSONObject card = PrescriptionApi.storedCard(store, guid, patientGuid);
        JSONObject settings = doctor.getJSONObject("settings");

        JSONObject data = new JSONObject(true);
        data.put("guid", patientGuid);
        data.put("name", patient.getString("name"));
        data.put("avatar", patient.getString("avatar"));
        data.put("mobile", patient.getString("mobile"));
        data.put("gender", patient.getIntValue("gender"));
        data.put("birthdate", Patients.timeInfo(patient.getString("birthdate")));
        data.put("card_no", card != null ? card.getString("card_no") : patient.getString("card_no"));
        data.put("showDiagnosisCard", settings != null && settings.getIntValue("show_prescribe") == 1);
        JSONArray groups = new JSONArray();
        for (JSONObject g : GroupApi.groupsOf(store, guid, patientGuid)) {
            groups.add(GroupApi.groupInfo(store, g));
        }
        data.put("group_array", groups);
        data.put("shielding_status", f == null ? 0 : f.getIntValue("shielding_status"));
        data.put("remark", f == null ? "" : f.getString("remark"));
        data.put("xbkp_user", patient.getString("xbkp_user"));
        data.put("important", f != null && f.getBooleanValue("important"));
        JSONArray persons = new JSONArray();
        for (JSONObject p : Patients.persons(store, patientGuid)) {
            persons.add(person(p));
        }
        data.put("person_list", persons);
        return data;
    }

    /** A person as the app's PatientPerson, with the newest record's summary. */
    private JSONObject person(JSONObject p) {
        JSONObject person = new JSONObject(true);
        person.put("personId", p.getString("person_id"));
        person.put("name", p.getString("name"));
        int age = HomeApi.age(p.getString("birthdate"));
        person.put("age", age < 0 ? "" : String.valueOf(age));
        person.put("gender", p.getIntValue("gender"));
        person.put("relation_code", p.getIntValue("relation_code"));
        List<JSONObject> records = Patients.records(store, p.getString("person_id"));
        if (!records.isEmpty()) {
            JSONObject r = records.get(0);
            person.put("type", r.getString("type"));
            person.put("date_time", r.getString("time"));
            person.put("dept_name", r.getString("dept_name"));
            person.put("title", r.getString("title"));
            person.put("result", r.getString("result"));
        }
        return person;
    }

    private JSONObject important(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject f = Patients.requireFriend(store, doctor, call.param("patientGuid"));
        f.put("important", call.boolParam("important", true));
        JSONObject data = new JSONObject(true);
        data.put("important", f.getBooleanValue("important"));
        return data;
    }

    private JSONObject remark(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject f = Patients.requireFriend(store, doctor, call.param("patientGuid"));
        String remark = call.param("remark", "");
        if (remark.length() > MAX_REMARK) {
            throw ApiError.badParam("The remark can have at most " + MAX_REMARK + " characters.");
        }
        f.put("remark", remark);
        JSONObject data = new JSONObject(true);
        data.put("remark", remark);
        return data;
    }

    /** shieldStatus 1 blocks the patient's messages to the doctor, 0 lets them through. */
    private JSONObject shield(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject f = Patients.requireFriend(store, doctor, call.param("patientGuid"));
        int status = call.intParam("shieldStatus", -1);
        if (status != 0 && status != 1) {
            throw ApiError.badParam("The shield status must be 0 or 1.");
        }
        f.put("shielding_status", status);
        JSONObject data = new JSONObject(true);
        data.put("shielding_status", status);
        return data;
    }
}
