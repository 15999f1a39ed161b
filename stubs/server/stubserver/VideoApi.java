/*
 * Part of the backend stand-in (stubs/server): video visits. It stands in for the doctor app
 * server's api/video/* endpoints: the doctor's video orders awaiting service or done
 * (getVideoDiagnosisList), one video order with its buttons (doctorGetVideoDiagnosisDetail),
 * finishing it (checkVideoServiceStatus, completeVideoService) and the doctor's video clinic
 * days worked out from the video hours of the doctor's service, with the visits booked on each
 * (doctorGetSchedulingInfo, doctorGetCalendarInfo).
 * A visit is "serviced" (status 5) once a video call took place.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class VideoApi {

    /** List types: pending service (awaiting confirmation, awaiting service, serviced) and done. */
    static final int LIST_PENDING = 1;
    static final int LIST_DONE = 2;

    /** The detail page's status codes. */
    static final int DETAIL_PENDING_VIDEO = 0;
    static final int DETAIL_TO_CONFIRM = 2;
    static final int DETAIL_COMPLETED = 3;
    static final int DETAIL_CANCELLED = 4;
    static final int BUTTON_START_VIDEO = 1;
    static final int BUTTON_FINISH = 2;
    /** How far ahead the clinic schedule reaches. */
    static final int WEEKS_AHEAD = 4;

    private final Store store;

    VideoApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/video/getVideoDiagnosisList", this::list);
        server.route("api/video/doctorGetVideoDiagnosisDetail", this::detail);
        server.route("api/video/completeVideoService", this::complete);
        server.route("api/video/checkVideoServiceStatus", this::checkStatus);
        server.route("api/video/doctorGetSchedulingInfo", this::schedule);
        server.route("api/video/doctorGetCalendarInfo", this::calendar);
    }

    private JSONObject videoOrder(JSONObject doctor, String orderId) throws ApiError {
        JSONObject o = OrderApi.ownOrder(store, doctor, orderId);
        if (o.getIntValue("type") != OrderApi.TYPE_VIDEO) {
            throw ApiError.badParam("This order is not a video visit.");
        }
        return o;
    }

    private static boolean pending(JSONObject o) {
        int s = o.getIntValue("status");
        return s == OrderApi.STATUS_WAIT_CONFIRM || s == OrderApi.STATUS_WAIT_SERVICE || s == OrderApi.STATUS_SERVICED;
    }

    /** The patient's place among the pending visits of the same day (1 = next), or 0. */
    private int queuePlace(JSONObject order) {
        if (!pending(order)) {
            return 0;
        }
        String day = order.getString("serviceDate");
        List<JSONObject> same = store.where("orders", o -> o.getIntValue("type") == OrderApi.TYPE_VIDEO
                && order.getString("doctor_guid").equals(o.getString("doctor_guid")) && pending(o)
                && day != null && day.equals(o.getString("serviceDate")));
        same.sort(Comparator.comparing((JSONObject o) -> o.getString("orderTime")));
        return same.indexOf(order) + 1;
    }

    // ---- list and detail -------------------------------------------------------------------

    /** One page of the doctor's video orders of a list type; isOpen 1 while the service is on. */
    private JSONObject list(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        int type = call.intParam("type", LIST_PENDING);
        if (type != LIST_PENDING && type != LIST_DONE) {
            throw ApiError.badParam("Unknown list type: " + type);
        }
        List<JSONObject> orders = store.where("orders", o -> guid.equals(o.getString("doctor_guid"))
                && o.getIntValue("type") == OrderApi.TYPE_VIDEO && pending(o) == (type == LIST_PENDING));
        if (type == LIST_PENDING) {
            orders.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("serviceDate")))
                    .thenComparing(o -> o.getString("orderTime")));
        } else {
            orders.sort(Comparator.comparing((JSONObject o) -> o.getString("orderTime")).reversed());
        }
        JSONArray list = new JSONArray();
        for (JSONObject o : Call.page(orders, call.intParam("pageNo", 1), call.intParam("pageSize", 20))) {
            JSONObject patient = store.patient(o.getString("patient_guid"));
            int age = HomeApi.age(patient.getString("birthdate"));
            int place = queuePlace(o);
            JSONObject item = new JSONObject(true);
            item.put("orderId", o.getString("orderId"));
            item.put("patientName", patient.getString("name"));
            item.put("gender", Patients.genderText(patient.getIntValue("gender")));
            item.put("age", age < 0 ? "" : String.valueOf(age));
            item.put("statusText", OrderApi.statusText(o.getIntValue("status")));
            item.put("serviceDate", o.getString("serviceDate"));
            item.put("queuingInfo", place > 0 ? "No. " + place + " in the queue" : "");
            item.put("showRedPoint", o.getIntValue("unRead") > 0 ? 1 : 0);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("isOpen", OrderApi.serviceOpen(doctor, OrderApi.SWITCH_VIDEO) ? 1 : 0);
        data.put("title", "Video visits");
        data.put("consultationList", list);
        return data;
    }

    private JSONObject detail(Call call) throws ApiError {
        JSONObject o = videoOrder(call.doctor(), call.param("orderId"));
        o.put("unRead", 0);
        return details(o);
    }

    /** A video order as the app's OrderDetails. */
    private JSONObject details(JSONObject o) {
        JSONObject patient = store.patient(o.getString("patient_guid"));
        int status = o.getIntValue("status");
        boolean open = status == OrderApi.STATUS_WAIT_SERVICE || status == OrderApi.STATUS_SERVICED;

        JSONObject statusInfo = new JSONObject(true);
        JSONArray buttons = new JSONArray();
        switch (status) {
            case OrderApi.STATUS_WAIT_CONFIRM -> {
                statusInfo.put("status", DETAIL_TO_CONFIRM);
                statusInfo.put("description", "The service is confirming the visit with the patient.");
            }
            case OrderApi.STATUS_CANCELLED -> {
                statusInfo.put("status", DETAIL_CANCELLED);
                statusInfo.put("description", "The patient cancelled this visit.");
            }
            case OrderApi.STATUS_COMPLETED -> {
                statusInfo.put("status", DETAIL_COMPLETED);
                statusInfo.put("description", "This visit is finished.");
            }
            default -> {
                statusInfo.put("status", DETAIL_PENDING_VIDEO);
                statusInfo.put("description", status == OrderApi.STATUS_SERVICED
                        ? "The video call took place. Finish the visit when you are done."
                        : "Start the video call at the visit time.");
            }
        }
        if (status != OrderApi.STATUS_CANCELLED && status != OrderApi.STATUS_COMPLETED) {
            buttons.add(button("Start video", open, BUTTON_START_VIDEO));
            buttons.add(button("Finish visit", open, BUTTON_FINISH));
        }
        statusInfo.put("statusText", OrderApi.statusText(status));
        statusInfo.put("buttonArray", buttons);

        int age = HomeApi.age(patient.getString("birthdate"));
        JSONArray other = new JSONArray();
        other.add(Patients.keyValue("Phone", patient.getString("mobile")));
        other.add(Patients.keyValue("Visit date", o.getString("serviceDate")));
        int place = queuePlace(o);
        if (place > 0) {
            other.add(Patients.keyValue("Queue", "No. " + place));
        }
        other.add(Patients.keyValue("Ordered at", o.getString("orderTime")));
        JSONObject patientInfo = new JSONObject(true);
        patientInfo.put("patient", patient.getString("name") + "  " + Patients.genderText(patient.getIntValue("gender"))
                + (age < 0 ? "" : "  " + age));
        patientInfo.put("otherInfo", other);

        JSONArray cost = new JSONArray();
        cost.add(Patients.keyValue("Video visit", o.getString("cost")));
        cost.add(Patients.keyValue("Paid", o.getString("cost")));

        JSONObject data = new JSONObject(true);
        data.put("patientXbId", patient.getString("xbkp_user"));
        data.put("orderStatusInfo", statusInfo);
        data.put("patientInfo", patientInfo);
        data.put("diseaseDescription", o.getString("description"));
        data.put("imageList", OrderApi.imageList(o));
        JSONArray history = o.getJSONArray("disease_history");
        data.put("diseaseHistory", history == null ? new JSONArray() : history);
        data.put("costInfo", cost);
        data.put("tipsInfo", "The patient waits in the video room at the visit time. Tap \"Start video\" to call.");
        return data;
    }

    private static JSONObject button(String text, boolean active, int type) {
        JSONObject b = new JSONObject(true);
        b.put("buttonText", text);
        b.put("active", active ? 1 : 0);
        b.put("type", type);
        return b;
    }

    /** Finishes a video visit; data is the refreshed order. */
    private JSONObject complete(Call call) throws ApiError {
        JSONObject o = videoOrder(call.doctor(), call.param("orderId"));
        OrderApi.complete(o);
        return details(o);
    }

    /** Whether a video call took place, and what to tell the doctor before finishing. */
    private JSONObject checkStatus(Call call) throws ApiError {
        JSONObject o = videoOrder(call.doctor(), call.param("orderId"));
        int status = o.getIntValue("status");
        if (status != OrderApi.STATUS_WAIT_SERVICE && status != OrderApi.STATUS_SERVICED) {
            throw ApiError.refused("This visit cannot be finished: it is "
                    + OrderApi.statusText(status).toLowerCase() + ".");
        }
        String name = store.patient(o.getString("patient_guid")).getString("name");
        boolean called = status == OrderApi.STATUS_SERVICED || o.getBooleanValue("video_called");
        JSONObject data = new JSONObject(true);
        data.put("checkOrderStatus", called);
        data.put("content", called ? "Finish the video visit with " + name + "?"
                : "No video call with " + name + " has taken place. The visit is closed as finished.");
        return data;
    }

    // ---- clinic schedule -------------------------------------------------------------------

    /** The doctor's video hours (the service's video_hours: weekday 1-7 and period). */
    private static JSONArray videoHours(JSONObject doctor) {
        JSONObject service = doctor.getJSONObject("service");
        JSONArray hours = service == null ? null : service.getJSONArray("video_hours");
        return hours == null ? new JSONArray() : hours;
    }

    /** The video hours from today on, for the coming weeks: [date, period] by date. */
    private static List<Object[]> clinicDays(JSONArray hours) {
        List<Object[]> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < WEEKS_AHEAD * 7; i++) {
            LocalDate d = today.plusDays(i);
            for (Object h : hours) {
                JSONObject hour = (JSONObject) h;
                if (hour.getIntValue("weekday") == d.getDayOfWeek().getValue()) {
                    days.add(new Object[]{d, hour.getString("period")});
                }
            }
        }
        return days;
    }

    private static String weekdayNames(JSONArray hours) {
        List<String> names = new ArrayList<>();
        for (Object h : hours) {
            int weekday = ((JSONObject) h).getIntValue("weekday");
            if (weekday >= 1 && weekday <= 7) {
                names.add(DayOfWeek.of(weekday).getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                        + " " + ((JSONObject) h).getString("period"));
            }
        }
        return String.join(", ", names);
    }

    /** One page of the coming video clinic days with the visits booked on each. */
    private JSONObject schedule(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        JSONArray hours = videoHours(doctor);
        JSONArray list = new JSONArray();
        for (Object[] day : Call.page(clinicDays(hours), call.intParam("pageNo", 1), call.intParam("pageSize", 20))) {
            LocalDate d = (LocalDate) day[0];
            String date = d.toString();
            int booked = store.where("orders", o -> guid.equals(o.getString("doctor_guid"))
                    && o.getIntValue("type") == OrderApi.TYPE_VIDEO && pending(o) && date.equals(o.getString("serviceDate"))).size();
            JSONObject item = new JSONObject(true);
            item.put("date", date);
            item.put("weekday", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            item.put("description", day[1] + ", " + booked + (booked == 1 ? " visit" : " visits") + " booked");
            item.put("iconUrl", "files/img/video_clinic.png");
            list.add(item);
        }
        JSONObject empty = new JSONObject(true);
        empty.put("imageUrl", "files/img/video_schedule_empty.png");
        empty.put("description", "No video hours are set. Set them under personal service.");
        JSONObject data = new JSONObject(true);
        data.put("tipsInfo", hours.isEmpty() ? "" : "Your video hours: " + weekdayNames(hours) + ".");
        data.put("calendarIconUrl", "files/img/calendar_icon.png");
        data.put("schedulingInfoList", list);
        data.put("nullPageInfo", empty);
        return data;
    }

    /** The video clinic dates for the calendar, and where this month lies from the first of them. */
    private JSONObject calendar(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONArray list = new JSONArray();
        LocalDate first = null;
        for (Object[] day : clinicDays(videoHours(doctor))) {
            String date = day[0].toString();
            if (!list.contains(date)) {
                list.add(date);
            }
            if (first == null) {
                first = (LocalDate) day[0];
            }
        }
        LocalDate today = LocalDate.now();
        JSONObject data = new JSONObject(true);
        data.put("schedulingDateList", list);
        data.put("monthOffset", first == null ? 0
                : (int) ChronoUnit.MONTHS.between(first.withDayOfMonth(1), today.withDayOfMonth(1)));
        data.put("current_month", today.toString());
        return data;
    }
}
