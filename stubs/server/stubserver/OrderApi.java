/*
 * Part of the backend stand-in (stubs/server): consultation orders. It stands in for the doctor
 * app server's api/order/* endpoints: the doctor's phone and face-to-face (and video) orders page
 * by page (getOrderList), one order (doctorGetDealInfo, which also marks it read), calling the
 * patient of a phone order through the service's line (confCall) and completing an order
 * (dealOperator). Order status: 1 awaiting confirmation, 2 awaiting service, 3 cancelled,
 * 4 completed, 5 serviced (awaiting completion); type: 1 phone, 2 face-to-face, 4 video.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class OrderApi {

    static final int TYPE_PHONE = 1;
    static final int TYPE_FACE = 2;
    static final int TYPE_VIDEO = 4;
    /** The home page's list: phone and face-to-face orders together. */
    static final int TYPE_CONSULTATIONS = 5;

    static final int STATUS_WAIT_CONFIRM = 1;
    static final int STATUS_WAIT_SERVICE = 2;
    static final int STATUS_CANCELLED = 3;
    static final int STATUS_COMPLETED = 4;
    static final int STATUS_SERVICED = 5;

    /** The consulting switches of the doctor's service (set by SettingsApi): "0" open, "1" closed. */
    static final String SWITCH_CONSULT = "need_consult";
    static final String SWITCH_VIDEO = "need_video_consult";

    private final Store store;

    OrderApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/order/getOrderList", this::orderList);
        server.route("api/order/doctorGetDealInfo", this::dealInfo);
        server.route("api/order/confCall", this::confCall);
        server.route("api/order/dealOperator", this::dealOperator);
    }

    // ---- shared with the video endpoints ---------------------------------------------------

    /** The doctor's order; refused when it does not exist or is another doctor's. */
    static JSONObject ownOrder(Store store, JSONObject doctor, String orderId) throws ApiError {
        if (orderId == null) {
            throw ApiError.badParam("The order is missing.");
        }
        JSONObject o = store.find("orders", "orderId", orderId);
        if (o == null || !doctor.getString("guid").equals(o.getString("doctor_guid"))) {
            throw ApiError.notFound("This order does not exist.");
        }
        return o;
    }

    /** Whether the doctor's switch for the kind of service is open (open unless set to "1"). */
    static boolean serviceOpen(JSONObject doctor, String switchName) {
        JSONObject service = doctor.getJSONObject("service");
        return service == null || !"1".equals(service.getString(switchName));
    }

    static String typeName(int type) {
        return switch (type) {
            case TYPE_PHONE -> "Phone consultation";
            case TYPE_FACE -> "Face-to-face visit";
            case TYPE_VIDEO -> "Video visit";
            default -> "Consultation";
        };
    }

    static String statusText(int status) {
        return switch (status) {
            case STATUS_WAIT_CONFIRM -> "Awaiting confirmation";
            case STATUS_WAIT_SERVICE -> "Awaiting service";
            case STATUS_CANCELLED -> "Cancelled";
            case STATUS_COMPLETED -> "Completed";
            case STATUS_SERVICED -> "Serviced, awaiting completion";
            default -> "";
        };
    }

    static JSONArray imageList(JSONObject order) {
        JSONArray images = order.getJSONArray("images");
        JSONArray list = new JSONArray();
        if (images != null) {
            for (Object i : images) {
                JSONObject url = new JSONObject(true);
                url.put("url", String.valueOf(i));
                list.add(url);
            }
        }
        return list;
    }

    /** Completes a serviced or awaiting order. */
    static void complete(JSONObject order) throws ApiError {
        int status = order.getIntValue("status");
        if (status == STATUS_COMPLETED) {
            throw ApiError.refused("This order is already completed.");
        }
        if (status != STATUS_WAIT_SERVICE && status != STATUS_SERVICED) {
            throw ApiError.refused("This order cannot be completed: it is " + statusText(status).toLowerCase() + ".");
        }
        order.put("status", STATUS_COMPLETED);
        order.put("completeTime", Store.now());
    }

    // ---- endpoints -------------------------------------------------------------------------

    /**
     * One page of the doctor's orders of a type (5: phone and face-to-face together), newest
     * first, with whether the doctor's service is open (isOpen 0) or closed (1).
     */
    private JSONObject orderList(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String uid = call.param("uid");
        if (uid != null && !uid.equals(guid)) {
            throw ApiError.refused("You can only see your own orders.");
        }
        int type = call.intParam("type", TYPE_CONSULTATIONS);
        if (type != TYPE_PHONE && type != TYPE_FACE && type != TYPE_VIDEO && type != TYPE_CONSULTATIONS) {
            throw ApiError.badParam("Unknown order type: " + type);
        }
        List<JSONObject> orders = store.where("orders", o -> guid.equals(o.getString("doctor_guid"))
                && (type == TYPE_CONSULTATIONS ? o.getIntValue("type") != TYPE_VIDEO : o.getIntValue("type") == type));
        orders.sort(Comparator.comparing((JSONObject o) -> o.getString("orderTime")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject o : Call.page(orders, call.intParam("pageNo", 1), call.intParam("pageSize", 20))) {
            list.add(basicOrderData(o));
        }
        boolean open = serviceOpen(doctor, type == TYPE_VIDEO ? SWITCH_VIDEO : SWITCH_CONSULT);
        JSONObject data = new JSONObject(true);
        data.put("isOpen", open ? 0 : 1);
        data.put("title", type == TYPE_VIDEO ? "Video visits" : type == TYPE_CONSULTATIONS ? "Consultations" : typeName(type));
        data.put("consultationList", list);
        return data;
    }

    /** An order as the app's BasicOrderData. */
    private JSONObject basicOrderData(JSONObject o) {
        JSONObject patient = store.patient(o.getString("patient_guid"));
        int type = o.getIntValue("type");
        int status = o.getIntValue("status");
        JSONObject d = new JSONObject(true);
        d.put("orderId", o.getString("orderId"));
        d.put("patientXBKPName", patient == null ? "" : patient.getString("xbkp_user"));
        d.put("patientName", patient == null ? "" : patient.getString("name"));
        d.put("patientTelephone", patient == null ? "" : patient.getString("mobile"));
        d.put("patientGuid", o.getString("patient_guid"));
        d.put("avatar", patient == null ? "" : patient.getString("avatar"));
        d.put("cost", o.getString("cost"));
        d.put("type", type);
        d.put("typeName", typeName(type));
        d.put("status", status);
        d.put("statusText", statusText(status));
        d.put("callTime", type == TYPE_VIDEO ? o.getString("serviceDate") : o.getString("callTime"));
        d.put("consultAddress", o.getString("consultAddress"));
        d.put("orderTime", o.getString("orderTime"));
        d.put("unRead", o.getIntValue("unRead"));
        return d;
    }

    /** One order as the app's OrderDetailInfo; reading it clears its unread mark. */
    private JSONObject dealInfo(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject o = ownOrder(store, doctor, call.param("orderId"));
        JSONObject patient = store.patient(o.getString("patient_guid"));
        if (patient == null) {
            throw ApiError.notFound("The patient of this order no longer exists.");
        }
        o.put("unRead", 0);
        int type = o.getIntValue("type");
        int status = o.getIntValue("status");

        JSONObject dealType = new JSONObject(true);
        dealType.put("code", type);
        dealType.put("name", typeName(type));
        JSONObject st = new JSONObject(true);
        st.put("code", status);
        st.put("text1", actionText(type, status));
        st.put("text2", status == STATUS_COMPLETED || status == STATUS_SERVICED ? againText(type) : "");

        JSONArray basic = new JSONArray();
        basic.add(Patients.keyValue("Patient", patient.getString("name")));
        int age = HomeApi.age(patient.getString("birthdate"));
        basic.add(Patients.keyValue("Sex and age", Patients.genderText(patient.getIntValue("gender"))
                + (age < 0 ? "" : ", " + age)));
        basic.add(Patients.keyValue("Phone", patient.getString("mobile")));
        basic.add(Patients.keyValue("Ordered at", o.getString("orderTime")));
        if (status != STATUS_WAIT_CONFIRM) {
            basic.add(Patients.keyValue(type == TYPE_FACE ? "Visit time" : "Call time",
                    type == TYPE_VIDEO ? o.getString("serviceDate") : o.getString("callTime")));
        }
        String address = o.getString("consultAddress");
        if (address != null && !address.isEmpty()) {
            basic.add(Patients.keyValue("Address", address));
        }
        basic.add(Patients.keyValue("Description", o.getString("description")));
        basic.add(Patients.keyValue("Cost", o.getString("cost")));
        basic.add(Patients.keyValue("Status", statusText(status)));

        JSONObject hospital = store.hospital(doctor.getString("hospital_guid"));
        JSONObject show = new JSONObject(true);
        show.put("basicInfo", basic);
        show.put("contactInfo", Patients.keyValue("Customer service",
                hospital == null ? "" : hospital.getString("telephone")));
        JSONArray images = imageList(o);
        show.put("imageList", images.isEmpty() ? null : images);
        show.put("tipsInfo", tips(type, status));

        JSONObject data = new JSONObject(true);
        data.put("title", typeName(type));
        data.put("orderId", o.getString("orderId"));
        data.put("patientXBKPName", patient.getString("xbkp_user"));
        data.put("avatar", patient.getString("avatar"));
        data.put("dealType", dealType);
        data.put("status", st);
        data.put("showInfo", show);
        return data;
    }

    /** The status line; for an order awaiting service, what the doctor does next. */
    private static String actionText(int type, int status) {
        if (status == STATUS_WAIT_SERVICE) {
            return switch (type) {
                case TYPE_PHONE -> "Call the patient";
                case TYPE_FACE -> "Finish the visit";
                default -> "Start the video visit";
            };
        }
        return statusText(status);
    }

    private static String againText(int type) {
        return switch (type) {
            case TYPE_PHONE -> "Call the patient again";
            case TYPE_VIDEO -> "Start a video call";
            default -> "";
        };
    }

    private static String tips(int type, int status) {
        if (status == STATUS_WAIT_CONFIRM) {
            return "The service confirms the time with the patient and tells you.";
        }
        if (status == STATUS_CANCELLED) {
            return "This order was cancelled; the patient's payment is refunded.";
        }
        return type == TYPE_PHONE
                ? "Calls go through the service's line, so your number stays private."
                : "Please be on time. Call customer service if you cannot make it.";
    }

    /**
     * Calls the patient of a phone order: the service rings the doctor, then the patient. The
     * first call of an order awaiting service makes it serviced. data.codeDesc: what happens now.
     */
    private JSONObject confCall(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject o = ownOrder(store, doctor, call.param("orderId"));
        if (o.getIntValue("type") != TYPE_PHONE) {
            throw ApiError.refused("Only phone consultations are called through the service.");
        }
        int status = o.getIntValue("status");
        if (status == STATUS_WAIT_CONFIRM) {
            throw ApiError.refused("The time of this consultation is not confirmed yet.");
        }
        if (status == STATUS_CANCELLED) {
            throw ApiError.refused("This consultation was cancelled.");
        }
        if (status == STATUS_WAIT_SERVICE) {
            o.put("status", STATUS_SERVICED);
        }
        o.put("calls", o.getIntValue("calls") + 1);
        o.put("lastCallTime", Store.now());
        JSONObject patient = store.patient(o.getString("patient_guid"));
        JSONObject data = new JSONObject(true);
        data.put("codeDesc", "Connecting: your phone " + doctor.getString("mobile")
                + " rings first, then " + patient.getString("name") + "'s.");
        data.put("status", o.getIntValue("status"));
        return data;
    }

    /**
     * Completes an order. dealType and currentStatus are what the doctor's screen showed: an
     * order that has changed since is refused, so the screen reloads.
     */
    private JSONObject dealOperator(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject o = ownOrder(store, doctor, call.param("orderId"));
        int dealType = call.intParam("dealType", o.getIntValue("type"));
        int currentStatus = call.intParam("currentStatus", o.getIntValue("status"));
        if (dealType != o.getIntValue("type") || currentStatus != o.getIntValue("status")) {
            throw ApiError.refused("This order has changed. Please look at it again.");
        }
        complete(o);
        JSONObject data = new JSONObject(true);
        data.put("status", o.getIntValue("status"));
        return data;
    }
}
