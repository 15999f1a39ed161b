/*
 * Part of the backend stand-in (stubs/server): patient questions. It stands in for the doctor app
 * server's api/question endpoints: the open questions of the doctor's hospital
 * (getQuestionList, paged by an offset), the questions the doctor has taken on (getAnswerList,
 * also by offset) and taking on a question (doctorClaimQuestion), which moves it from the open
 * list to the doctor's answers and names the patient to chat with.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class QuestionApi {

    static final String OPEN = "open";
    static final String ANSWERED = "answered";
    /** completedFlag asking for the hospital's answered questions instead of the open ones. */
    static final String COMPLETED = "1";

    private final Store store;
    private final HomeApi home;

    QuestionApi(Store store) {
        this.store = store;
        this.home = new HomeApi(store);
    }

    void register(StubServer server) {
        server.route("api/question/getQuestionList", this::questionList);
        server.route("api/question/getAnswerList", this::answerList);
        server.route("api/question/doctorClaimQuestion", this::claim);
    }

    /**
     * Questions of the doctor's hospital from the offset startRecords: the open ones, longest
     * waiting first, or (completedFlag "1") the answered ones, newest answer first.
     */
    private JSONObject questionList(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String hospitalGuid = doctor.getString("hospital_guid");
        String asked = call.param("hospitalGuid");
        if (asked != null && !asked.equals(hospitalGuid)) {
            throw ApiError.refused("You can only see the questions of your own hospital.");
        }
        boolean completed = COMPLETED.equals(call.param("completedFlag"));
        List<JSONObject> questions = store.where("questions", q -> hospitalGuid.equals(q.getString("hospital_guid"))
                && (completed ? ANSWERED : OPEN).equals(q.getString("status")));
        if (completed) {
            questions.sort(Records.newestFirst("answer_time"));
        } else {
            questions.sort(Records.by("ask_time"));
        }
        return page(call, questions, "startRecords", !completed);
    }

    /** The questions the doctor has taken on, newest first, from the offset indexId. */
    private JSONObject answerList(Call call) throws ApiError {
        String guid = call.doctor().getString("guid");
        List<JSONObject> answered = store.where("questions", q -> guid.equals(q.getString("doctor_guid"))
                && ANSWERED.equals(q.getString("status")));
        answered.sort(Records.newestFirst("answer_time"));
        return page(call, answered, "indexId", false);
    }

    private JSONObject page(Call call, List<JSONObject> questions, String offsetParam, boolean open)
            throws ApiError {
        int offset = call.intParam(offsetParam, 0);
        int size = Records.pageSize(call);
        if (offset < 0) {
            throw ApiError.badParam("Invalid page.");
        }
        JSONArray array = new JSONArray();
        for (JSONObject q : Call.slice(questions, offset, size)) {
            array.add(info(q, open));
        }
        JSONObject data = new JSONObject(true);
        data.put("tips_url", store.section("home").getString("question_tips_url"));
        data.put("question_array", array);
        return data;
    }

    /** A question as the app's QuestionInfo: open ones offer "Answer", answered ones "Chat". */
    private JSONObject info(JSONObject question, boolean open) {
        JSONObject info = home.questionInfo(question);
        if (!open) {
            info.put("left_btn_str", "");
            info.put("left_btn_func", "");
            info.put("right_btn_str", "Chat");
            info.put("right_btn_func", "chat");
        }
        return info;
    }

    /**
     * The doctor takes on an open question of the hospital: it becomes the doctor's answered
     * question. Taking on one's own question again is allowed (the chat opens again); one another
     * doctor took is refused.
     */
    private JSONObject claim(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        JSONObject question = store.find("questions", "question_id",
                call.required("questionId", "The question is missing."));
        if (question == null || !doctor.getString("hospital_guid").equals(question.getString("hospital_guid"))) {
            throw ApiError.notFound("This question does not exist.");
        }
        if (ANSWERED.equals(question.getString("status")) && !guid.equals(question.getString("doctor_guid"))) {
            throw ApiError.refused("Another doctor has already answered this question.");
        }
        if (!ANSWERED.equals(question.getString("status"))) {
            question.put("status", ANSWERED);
            question.put("doctor_guid", guid);
            question.put("answer_time", Store.now());
        }
        JSONObject patient = store.patient(question.getString("patient_guid"));
        if (patient == null) {
            throw ApiError.notFound("The patient of this question no longer exists.");
        }
        JSONObject data = new JSONObject(true);
        data.put("question_id", question.getString("question_id"));
        data.put("patientName", patient.getString("name"));
        data.put("patientXBKPName", patient.getString("xbkp_user"));
        return data;
    }
}
