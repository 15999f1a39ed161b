/*
 * Part of the backend stand-in (stubs/server): starting a video call. It stands in for the doctor
 * app server's api/video/checkVideoChat: whether the doctor may call the patient of a video order
 * now, and if so the patient's NetEase (NIM) account to call (mt_account). Every patient of the
 * service has a NIM account; its accid and token are issued from the patient's guid. Handing out
 * the call marks the visit called (video_called) and a visit awaiting service serviced.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

final class VideoCallApi {

    private final Store store;

    VideoCallApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/video/checkVideoChat", this::check);
    }

    /**
     * The doctor's video order must wait for its service (or have been served and not yet
     * completed), and patientXbId must be that order's patient.
     */
    private JSONObject check(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject order = store.find("orders", "orderId", call.required("orderId", "The order is missing."));
        if (order == null || !doctor.getString("guid").equals(order.getString("doctor_guid"))) {
            throw ApiError.notFound("This order does not exist.");
        }
        if (order.getIntValue("type") != OrderApi.TYPE_VIDEO) {
            throw ApiError.refused("This order is not a video consultation.");
        }
        int status = order.getIntValue("status");
        if (status != OrderApi.STATUS_WAIT_SERVICE && status != OrderApi.STATUS_SERVICED) {
            throw ApiError.refused("A video call can only be made while the consultation is in service.");
        }
        JSONObject patient = store.patient(order.getString("patient_guid"));
        if (patient == null) {
            throw ApiError.notFound("The patient of this order no longer exists.");
        }
        String xbId = call.param("patientXbId");
        if (xbId != null && !xbId.equals(patient.getString("xbkp_user"))) {
            throw ApiError.refused("This patient does not belong to the order.");
        }
        if (status == OrderApi.STATUS_WAIT_SERVICE) {
            order.put("status", OrderApi.STATUS_SERVICED);
        }
        order.put("video_called", true);
        String guid = patient.getString("patient_guid");
        JSONObject account = new JSONObject(true);
        account.put("accid", "nim_" + guid.toLowerCase(Locale.ROOT));
        account.put("token", SystemApi.md5Hex(("nim:" + guid).getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 16));
        account.put("name", patient.getString("name"));
        account.put("xbid", patient.getString("xbkp_user"));
        JSONObject data = new JSONObject(true);
        data.put("mt_account", account);
        return data;
    }
}
