/*
 * Part of the backend stand-in (stubs/server): the home page's red points. It stands in for the
 * doctor app server's api/home/getRedPointInfo: per home function (named as the grid items'
 * "func"), how many things wait for the doctor now.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class RedPointApi {

    static final String QUESTIONS = "getQuestionList";
    static final String CONSULTATIONS = "doctorGetConsultationList5";
    static final String VIDEO_VISITS = "doctorGetConsultationList4";

    private final Store store;

    RedPointApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/home/getRedPointInfo", this::redPoints);
    }

    /**
     * Open questions of the doctor's hospital nobody has claimed, and the doctor's orders with
     * unread news: video visits apart from the other consultations.
     */
    private JSONObject redPoints(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String hospitalGuid = doctor.getString("hospital_guid");
        JSONObject data = new JSONObject(true);
        data.put(QUESTIONS, store.where("questions", q -> hospitalGuid.equals(q.getString("hospital_guid"))
                && "open".equals(q.getString("status"))).size());
        data.put(CONSULTATIONS, store.where("orders", o -> guid.equals(o.getString("doctor_guid"))
                && o.getIntValue("type") != OrderApi.TYPE_VIDEO && o.getIntValue("unRead") > 0).size());
        data.put(VIDEO_VISITS, store.where("orders", o -> guid.equals(o.getString("doctor_guid"))
                && o.getIntValue("type") == OrderApi.TYPE_VIDEO && o.getIntValue("unRead") > 0).size());
        return data;
    }
}
