/*
 * Part of the backend stand-in (stubs/server): the doctor-patient relation as the patient, group,
 * record, prescription and order endpoints share it. It stands in for the patient tables of the
 * doctor app's server: friendships (a patient's application to a doctor, accepted or not, with the
 * doctor's flags for the patient), persons (a patient and the family members whose records the
 * patient keeps), and the shapes the app reads them in (PatientInfo, TimeInfo, KeyValue).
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

final class Patients {

    static final String STATUS_APPLY = "apply";
    static final String STATUS_ACCEPTED = "accepted";
    /** A friendship the doctor made by adding the patient (not an application). */
    static final String SOURCE_DOCTOR = "doctor";
    /** The relation code of the patient's own person record. */
    static final int RELATION_SELF = 0;

    private Patients() {
    }

    // ---- friendships -----------------------------------------------------------------------

    /** The doctor's friendship with the patient, accepted or not, or null. */
    static JSONObject friendship(Store store, String doctorGuid, String patientGuid) {
        for (JSONObject f : store.where("friendships", f -> doctorGuid.equals(f.getString("doctor_guid"))
                && patientGuid != null && patientGuid.equals(f.getString("patient_guid")))) {
            return f;
        }
        return null;
    }

    /** The doctor's accepted friendship with the patient, or null. */
    static JSONObject friend(Store store, String doctorGuid, String patientGuid) {
        JSONObject f = friendship(store, doctorGuid, patientGuid);
        return f != null && STATUS_ACCEPTED.equals(f.getString("status")) ? f : null;
    }

    /** The doctor's accepted friendship with the patient; refused when there is none. */
    static JSONObject requireFriend(Store store, JSONObject doctor, String patientGuid) throws ApiError {
        if (patientGuid == null) {
            throw ApiError.badParam("The patient is missing.");
        }
        if (store.patient(patientGuid) == null) {
            throw ApiError.notFound("This patient does not exist.");
        }
        JSONObject f = friend(store, doctor.getString("guid"), patientGuid);
        if (f == null) {
            throw ApiError.refused("This patient is not in your patient list.");
        }
        return f;
    }

    /** The doctor's accepted friendships, by the patients' pinyin. */
    static List<JSONObject> friends(Store store, String doctorGuid) {
        List<JSONObject> list = store.where("friendships", f -> doctorGuid.equals(f.getString("doctor_guid"))
                && STATUS_ACCEPTED.equals(f.getString("status")) && store.patient(f.getString("patient_guid")) != null);
        list.sort(Comparator.comparing((JSONObject f) -> pinyin(store.patient(f.getString("patient_guid")))));
        return list;
    }

    /** Whether the patient is the doctor's friend, applied to the doctor or has an order with him. */
    static boolean knows(Store store, String doctorGuid, String patientGuid) {
        return friendship(store, doctorGuid, patientGuid) != null
                || !store.where("orders", o -> doctorGuid.equals(o.getString("doctor_guid"))
                && patientGuid.equals(o.getString("patient_guid"))).isEmpty();
    }

    /** A new accepted friendship the doctor made. */
    static JSONObject addFriend(Store store, String doctorGuid, String patientGuid) {
        JSONObject f = friendship(store, doctorGuid, patientGuid);
        String now = Store.now();
        if (f == null) {
            f = new JSONObject(true);
            f.put("id", store.nextId("friendship"));
            f.put("doctor_guid", doctorGuid);
            f.put("patient_guid", patientGuid);
            f.put("source", SOURCE_DOCTOR);
            f.put("important", false);
            f.put("apply_time", now);
            f.put("remark", "");
            f.put("shielding_status", 0);
            store.list("friendships").add(f);
        }
        f.put("status", STATUS_ACCEPTED);
        f.put("accept_time", now);
        f.put("read", true);
        return f;
    }

    // ---- the app's shapes ------------------------------------------------------------------

    /** A patient of a friendship as the app's PatientInfo. */
    static JSONObject patientInfo(Store store, JSONObject friendship) {
        JSONObject patient = store.patient(friendship.getString("patient_guid"));
        JSONObject info = new JSONObject(true);
        info.put("id", friendship.getLongValue("id"));
        info.put("patient_guid", patient.getString("patient_guid"));
        info.put("from_guid", patient.getString("patient_guid"));
        info.put("name", patient.getString("name"));
        info.put("avatar", patient.getString("avatar"));
        info.put("age", Math.max(HomeApi.age(patient.getString("birthdate")), 0));
        info.put("gender", patient.getIntValue("gender"));
        info.put("pinyin", pinyin(patient));
        info.put("last_visit_time", lastVisit(store, friendship));
        info.put("important", friendship.getBooleanValue("important"));
        info.put("xbkp_user", patient.getString("xbkp_user"));
        info.put("response", STATUS_ACCEPTED.equals(friendship.getString("status")) ? "accept" : "");
        info.put("record_flag", hasRecords(store, patient.getString("patient_guid")) ? "0" : "1");
        info.put("apply_time", timeInfo(friendship.getString("apply_time")));
        info.put("accept_time", timeInfo(friendship.getString("accept_time")));
        info.put("select_status", 0);
        info.put("selected", false);
        return info;
    }

    /** When the patient last saw the doctor (the newest order or acceptance), in ms. */
    private static long lastVisit(Store store, JSONObject friendship) {
        String doctorGuid = friendship.getString("doctor_guid");
        String patientGuid = friendship.getString("patient_guid");
        String latest = friendship.getString("accept_time");
        for (JSONObject o : store.where("orders", o -> doctorGuid.equals(o.getString("doctor_guid"))
                && patientGuid.equals(o.getString("patient_guid")))) {
            String t = o.getString("orderTime");
            if (t != null && (latest == null || t.compareTo(latest) > 0)) {
                latest = t;
            }
        }
        LocalDateTime time = parseTime(latest);
        return time == null ? 0 : time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The letters the app sorts and indexes by: the stored pinyin, else the name's letters, else "#". */
    static String pinyin(JSONObject patient) {
        String p = patient.getString("pinyin");
        if (p == null || p.isEmpty()) {
            p = lettersOf(patient.getString("name"));
        }
        return p.isEmpty() ? "#" : p;
    }

    static String lettersOf(String name) {
        return name == null ? "" : name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /** A "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd") time as the app's TimeInfo (month from 0), or null. */
    static JSONObject timeInfo(String text) {
        LocalDateTime t = parseTime(text);
        if (t == null) {
            return null;
        }
        JSONObject info = new JSONObject(true);
        info.put("year", t.getYear());
        info.put("month", t.getMonthValue() - 1);
        info.put("date", t.getDayOfMonth());
        info.put("day", t.getDayOfWeek().getValue() % 7);
        info.put("hours", t.getHour());
        info.put("minutes", t.getMinute());
        return info;
    }

    static LocalDateTime parseTime(String text) {
        if (text == null || text.length() < 10) {
            return null;
        }
        try {
            if (text.length() == 10) {
                return LocalDate.parse(text).atStartOfDay();
            }
            return LocalDateTime.parse(text.substring(0, 16), Store.TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JSONObject keyValue(String key, Object value) {
        JSONObject kv = new JSONObject(true);
        kv.put("key", key);
        kv.put("value", value == null ? "" : String.valueOf(value));
        return kv;
    }

    static String genderText(int gender) {
        return gender == 1 ? "Male" : gender == 2 ? "Female" : "Unknown";
    }

    // ---- persons and records ---------------------------------------------------------------

    /** The patient's persons (the patient first, then family), creating the patient's own one. */
    static List<JSONObject> persons(Store store, String patientGuid) {
        if (store.where("persons", p -> patientGuid.equals(p.getString("patient_guid"))
                && p.getIntValue("relation_code") == RELATION_SELF).isEmpty()) {
            JSONObject patient = store.patient(patientGuid);
            JSONObject self = new JSONObject(true);
            self.put("person_id", "PS" + store.nextId("person"));
            self.put("patient_guid", patientGuid);
            self.put("relation_code", RELATION_SELF);
            self.put("name", patient.getString("name"));
            self.put("gender", patient.getIntValue("gender"));
            self.put("birthdate", patient.getString("birthdate"));
            store.list("persons").add(self);
        }
        List<JSONObject> list = store.where("persons", p -> patientGuid.equals(p.getString("patient_guid")));
        list.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("relation_code")));
        return list;
    }

    /** The patient's own person record. */
    static JSONObject self(Store store, String patientGuid) {
        return persons(store, patientGuid).get(0);
    }

    /** A person's records, newest first. */
    static List<JSONObject> records(Store store, String personId) {
        List<JSONObject> list = store.where("health_records", r -> personId.equals(r.getString("person_id")));
        list.sort(Comparator.comparing((JSONObject r) -> r.getString("time")).reversed());
        return list;
    }

    static boolean hasRecords(Store store, String patientGuid) {
        for (JSONObject p : store.where("persons", p -> patientGuid.equals(p.getString("patient_guid")))) {
            if (!records(store, p.getString("person_id")).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Adds a record to the person's health records and returns it. */
    static JSONObject addRecord(Store store, String personId, String type, String title, String hospital,
                                String department, String result, JSONArray details) {
        JSONObject r = new JSONObject(true);
        r.put("id", "HR" + store.nextId("health_record"));
        r.put("person_id", personId);
        r.put("type", type);
        r.put("title", title);
        r.put("time", Store.now());
        r.put("hospital", hospital);
        r.put("dept_name", department);
        r.put("result", result);
        r.put("details", details);
        store.list("health_records").add(r);
        return r;
    }
}
