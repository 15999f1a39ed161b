/*
 * Part of the backend stand-in (stubs/server): appointments. It stands in for the doctor app
 * server's api/appointment endpoints: patients' applications to hospital events with the doctor
 * (doAppointmentArray lists them, unprocessed or processed; doUpdateAppointment accepts or
 * declines one) and the doctor's "114" registrations, the visits patients booked through the
 * 114 booking service (get114AppointmentRecord, get114AppointmentDetail, cancel114Appointment).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;

final class AppointmentApi {

    static final String UNPROCESSED = "unprocess";
    static final String PROCESSED = "process";
    static final int STATUS_NEW = 0;
    static final int STATUS_ACCEPTED = 1;
    static final int STATUS_DECLINED = 2;

    /** orderState of a 114 registration: booked, cancelled, visit over. */
    static final String STATE_BOOKED = "0";
    static final String STATE_CANCELLED = "1";
    static final String STATE_COMPLETED = "2";
    /** result of a cancel request. */
    static final String CANCEL_DONE = "1";
    static final String CANCEL_REFUSED = "2";

    private final Store store;

    AppointmentApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/appointment/doAppointmentArray", this::appointmentArray);
        server.route("api/appointment/doUpdateAppointment", this::updateAppointment);
        server.route("api/appointment/get114AppointmentRecord", this::registrationList);
        server.route("api/appointment/get114AppointmentDetail", this::registrationDetail);
        server.route("api/appointment/cancel114Appointment", this::cancelRegistration);
    }

    // ---- event appointments ----------------------------------------------------------------

    /**
     * One page of the doctor's appointments: "unprocess" the new ones, soonest first; "process"
     * the accepted and declined ones, last handled first. has_unprocessed tells whether new ones
     * wait.
     */
    private JSONObject appointmentArray(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        checkOwnUid(call, guid);
        String roleType = call.param("roleType", "DOCTOR");
        if (!"DOCTOR".equals(roleType)) {
            throw ApiError.refused("Only doctors can see these appointments.");
        }
        String option = call.required("option", "Please choose new or handled appointments.");
        List<JSONObject> appointments;
        if (UNPROCESSED.equals(option)) {
            appointments = store.where("appointments", a -> guid.equals(a.getString("doctor_guid"))
                    && a.getIntValue("status") == STATUS_NEW);
            appointments.sort(Records.by("time"));
        } else if (PROCESSED.equals(option)) {
            appointments = store.where("appointments", a -> guid.equals(a.getString("doctor_guid"))
                    && a.getIntValue("status") != STATUS_NEW);
            appointments.sort(Records.newestFirst("processed_time"));
        } else {
            throw ApiError.badParam("Unknown appointment list: " + option);
        }
        JSONArray array = new JSONArray();
        for (JSONObject a : Call.page(appointments, Records.pageNo(call), Records.pageSize(call))) {
            array.add(appointment(a, doctor));
        }
        JSONObject data = new JSONObject(true);
        data.put("has_unprocessed", !store.where("appointments", a -> guid.equals(a.getString("doctor_guid"))
                && a.getIntValue("status") == STATUS_NEW).isEmpty());
        data.put("appointment_array", array);
        return data;
    }

    private JSONObject appointment(JSONObject a, JSONObject doctor) {
        JSONObject patient = store.patient(a.getString("patient_guid"));
        int status = a.getIntValue("status");
        JSONObject item = new JSONObject(true);
        item.put("guid", a.getString("guid"));
        item.put("event_name", a.getString("event_name"));
        item.put("time", Records.timeInfo(a.getString("time")));
        item.put("patient_name", patient == null ? "" : patient.getString("name"));
        item.put("patient_guid", a.getString("patient_guid"));
        item.put("doctor_guid", doctor.getString("guid"));
        item.put("doctor_name", doctor.getString("doctor_name"));
        item.put("doctor_title", doctor.getString("title"));
        item.put("address", a.getString("address"));
        item.put("status", status);
        item.put("status_name", status == STATUS_ACCEPTED ? "Accepted" : status == STATUS_DECLINED ? "Declined" : "New");
        item.put("memo", a.getString("memo"));
        return item;
    }

    /**
     * Accepts ("accept") or declines ("reject") a new appointment of the doctor; a memo, an
     * address or a time sent along replace the appointment's. A handled one cannot change.
     */
    private JSONObject updateAppointment(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        checkOwnUid(call, guid);
        JSONObject a = store.find("appointments", "guid",
                call.required("appointmentGuid", "The appointment is missing."));
        if (a == null || !guid.equals(a.getString("doctor_guid"))) {
            throw ApiError.notFound("This appointment does not exist.");
        }
        String patientGuid = call.param("patientGuid");
        if (patientGuid != null && !patientGuid.equals(a.getString("patient_guid"))) {
            throw ApiError.refused("This appointment belongs to another patient.");
        }
        String type = call.required("type", "Please accept or decline the appointment.");
        int status;
        if ("accept".equals(type)) {
            status = STATUS_ACCEPTED;
        } else if ("reject".equals(type)) {
            status = STATUS_DECLINED;
        } else {
            throw ApiError.badParam("Unknown action: " + type);
        }
        if (a.getIntValue("status") != STATUS_NEW) {
            throw ApiError.refused("This appointment has already been handled.");
        }
        a.put("status", status);
        a.put("processed_time", Store.now());
        if (call.param("memo") != null) {
            a.put("memo", call.param("memo"));
        }
        if (call.param("address") != null) {
            a.put("address", call.param("address"));
        }
        String times = call.param("times");
        if (times != null) {
            if (Records.timeInfo(times) == null) {
                throw ApiError.badParam("The time must look like 2024-06-01 09:30.");
            }
            a.put("time", times);
        }
        return appointment(a, doctor);
    }

    private static void checkOwnUid(Call call, String guid) throws ApiError {
        String uid = call.param("uid");
        if (uid != null && !uid.equals(guid)) {
            throw ApiError.refused("You can only handle your own appointments.");
        }
    }

    // ---- 114 registrations -----------------------------------------------------------------

    /** One page of the doctor's registrations, newest booking first. */
    private JSONObject registrationList(Call call) throws ApiError {
        String guid = call.doctor().getString("guid");
        String doctorId = call.param("doctorId");
        if (doctorId != null && !doctorId.equals(guid)) {
            throw ApiError.refused("You can only see your own registrations.");
        }
        List<JSONObject> registrations = store.where("registrations", r -> guid.equals(r.getString("doctor_guid")));
        registrations.sort(Records.newestFirst("order_time"));
        int pageNo = Records.pageNo(call);
        int pageSize = Records.pageSize(call);
        JSONArray list = new JSONArray();
        for (JSONObject r : Call.page(registrations, pageNo, pageSize)) {
            JSONObject doctor = store.doctorByGuid(r.getString("doctor_guid"));
            JSONArray pairs = new JSONArray();
            pairs.add(pair("Hospital", store.hospitalName(doctor.getString("hospital_guid"))));
            pairs.add(pair("Patient", patientName(r)));
            pairs.add(pair("Doctor", doctor.getString("doctor_name")));
            pairs.add(pair("Visit date", visit(r)));
            JSONObject item = new JSONObject(true);
            item.put("list", pairs);
            item.put("orderTime", r.getString("order_time"));
            item.put("orderId", r.getString("orderId"));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("registerList", list);
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        return data;
    }

    /** The patient and the booking of one registration, and its state. */
    private JSONObject registrationDetail(Call call) throws ApiError {
        JSONObject r = ownRegistration(call);
        JSONObject doctor = store.doctorByGuid(r.getString("doctor_guid"));
        JSONObject patient = store.patient(r.getString("patient_guid"));
        JSONArray patientInfo = new JSONArray();
        patientInfo.add(pair("Mobile", patient == null ? "" : patient.getString("mobile")));
        patientInfo.add(pair("Name", patientName(r)));
        patientInfo.add(pair("Card no.", patient == null ? "" : patient.getString("card_no")));
        patientInfo.add(pair("Visit date", visit(r)));
        JSONArray orderInfo = new JSONArray();
        orderInfo.add(pair("Hospital", store.hospitalName(doctor.getString("hospital_guid"))));
        orderInfo.add(pair("Department", store.departmentName(doctor)));
        orderInfo.add(pair("Doctor", doctor.getString("doctor_name")));
        orderInfo.add(pair("Visit date", visit(r)));
        orderInfo.add(pair("Booked at", r.getString("order_time")));
        JSONObject data = new JSONObject(true);
        data.put("patientInfo", patientInfo);
        data.put("orderInfo", orderInfo);
        String state = state(r);
        data.put("orderState", state);
        data.put("orderCancelTips", STATE_CANCELLED.equals(state)
                ? "This registration was cancelled on " + r.getString("cancelled_time") + "." : "");
        return data;
    }

    /**
     * Cancels a booked registration up to the day before the visit (result "1"); a cancelled
     * one, one of today or one whose visit is over is not cancelled (result "2" with the reason).
     */
    private JSONObject cancelRegistration(Call call) throws ApiError {
        JSONObject r = ownRegistration(call);
        String state = state(r);
        JSONObject data = new JSONObject(true);
        if (STATE_CANCELLED.equals(state)) {
            data.put("result", CANCEL_REFUSED);
            data.put("tips", "This registration was already cancelled.");
        } else if (STATE_COMPLETED.equals(state)) {
            data.put("result", CANCEL_REFUSED);
            data.put("tips", "The visit has taken place; the registration can no longer be cancelled.");
        } else if (!visitDate(r).isAfter(LocalDate.now())) {
            data.put("result", CANCEL_REFUSED);
            data.put("tips", "A registration can only be cancelled until the day before the visit.");
        } else {
            r.put("cancelled_time", Store.now());
            data.put("result", CANCEL_DONE);
            data.put("tips", "The registration has been cancelled.");
        }
        return data;
    }

    private JSONObject ownRegistration(Call call) throws ApiError {
        String guid = call.doctor().getString("guid");
        JSONObject r = store.find("registrations", "orderId",
                call.required("orderId", "The registration is missing."));
        if (r == null || !guid.equals(r.getString("doctor_guid"))) {
            throw ApiError.notFound("This registration does not exist.");
        }
        return r;
    }

    /** Cancelled when it has a cancel time, completed once the visit day is past, else booked. */
    static String state(JSONObject r) {
        if (r.getString("cancelled_time") != null) {
            return STATE_CANCELLED;
        }
        return visitDate(r).isBefore(LocalDate.now()) ? STATE_COMPLETED : STATE_BOOKED;
    }

    private static LocalDate visitDate(JSONObject r) {
        try {
            return LocalDate.parse(r.getString("visit_date"));
        } catch (DateTimeParseException | NullPointerException e) {
            return LocalDate.MIN;
        }
    }

    private String patientName(JSONObject r) {
        JSONObject patient = store.patient(r.getString("patient_guid"));
        return patient == null ? "" : patient.getString("name");
    }

    private static String visit(JSONObject r) {
        String period = r.getString("period");
        return r.getString("visit_date") + (period == null ? "" : " " + period);
    }

    private static JSONObject pair(String key, String value) {
        JSONObject pair = new JSONObject(true);
        pair.put("key", key);
        pair.put("value", value == null ? "" : value);
        return pair;
    }
}
