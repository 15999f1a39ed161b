/*
 * Part of the backend stand-in (stubs/server): the doctor's home page. It stands in for the
 * doctor app server's api/home/doDoctorFirstPage: the doctor's card, banners, hospital notices
 * and the cards of the home layout (seed "home"), filled from the current data: unread news,
 * the first open patient question, the doctor's talks, new patient applications, consultation
 * counts and medals.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    static final int DISPLAY_GRID = 1;
    static final int DISPLAY_QUESTION = 3;
    static final int DISPLAY_TALK = 5;
    private static final int NOTICE_SIZE = 3;
    private static final int TALK_CARD_SIZE = 3;

    private final Store store;

    HomeApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/home/doDoctorFirstPage", this::firstPage);
    }

    private JSONObject firstPage(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String hospitalGuid = doctor.getString("hospital_guid");
        JSONObject home = store.section("home");
        JSONObject settings = doctor.getJSONObject("settings");
        if (settings == null) {
            settings = new JSONObject();
        }

        JSONObject data = new JSONObject(true);
        data.put("user_info", userInfo(doctor));
        data.put("show_user_info", settings.getIntValue("show_user_info"));
        data.put("marquee", home.getJSONObject("marquee"));
        data.put("notice", notice(home, hospitalGuid));
        data.put("list", cards(home, doctor));

        data.put("show_prescribe", settings.getIntValue("show_prescribe"));
        data.put("prescribe_object", settings.getIntValue("prescribe_object"));
        data.put("prescribe_text", settings.getString("prescribe_text"));
        data.put("show_family_doctor_service", settings.getString("show_family_doctor_service"));
        data.put("show_video_access", settings.getString("show_video_access"));
        data.put("video_account", doctor.getJSONObject("video_account"));

        data.put("newFollowerCount", store.where("friendships", f -> guid.equals(f.getString("doctor_guid"))
                && "apply".equals(f.getString("status"))).size());
        data.put("count", store.where("friendships", f -> guid.equals(f.getString("doctor_guid"))
                && "accepted".equals(f.getString("status"))).size());
        List<JSONObject> orders = store.where("orders", o -> guid.equals(o.getString("doctor_guid")));
        data.put("consultation", String.valueOf(orders.size()));
        data.put("answer_rate", answerRate(orders));
        JSONArray medals = doctor.getJSONArray("medals");
        data.put("medal_count", medals == null ? 0 : medals.size());
        data.put("medal_info", medals == null ? new JSONArray() : medals);

        data.put("hospitalName", store.hospitalName(hospitalGuid));
        data.put("copyright", store.section("system").getString("copyright"));
        JSONObject assistant = store.section("assistant");
        data.put("taoguAssistantName", assistant.getString("name"));
        data.put("taoguAssistantIcon", assistant.getString("icon"));
        data.put("taoguAssistantXBKP", assistant.getString("xbkp_user"));
        JSONObject hospital = store.hospital(hospitalGuid);
        JSONObject office = hospital == null ? null : hospital.getJSONObject("assistant");
        data.put("hospitalAssistantName", office == null ? "" : office.getString("name"));
        data.put("hospitalAssistantIcon", office == null ? "" : office.getString("icon"));
        data.put("hospitalAssistantXBKP", office == null ? "" : office.getString("xbkp_user"));
        return data;
    }

    private JSONObject userInfo(JSONObject doctor) {
        JSONObject info = new JSONObject(true);
        info.put("doctor_name", doctor.getString("doctor_name"));
        info.put("title", doctor.getString("title"));
        info.put("avatar", doctor.getString("avatar"));
        info.put("hospital_name", store.hospitalName(doctor.getString("hospital_guid")));
        info.put("department_name", store.departmentName(doctor));
        info.put("qr_url", doctor.getString("qr_url"));
        return info;
    }

    /** The newest notices of the hospital. */
    private JSONObject notice(JSONObject home, String hospitalGuid) {
        List<JSONObject> news = store.where("news", n -> hospitalGuid.equals(n.getString("hospital_guid")));
        news.sort(Comparator.comparing((JSONObject n) -> n.getString("publish_time")).reversed());
        JSONArray array = new JSONArray();
        for (JSONObject n : Call.page(news, 1, NOTICE_SIZE)) {
            JSONObject item = new JSONObject(true);
            item.put("icon", n.getString("icon"));
            item.put("title", n.getString("title"));
            array.add(item);
        }
        JSONObject notice = new JSONObject(true);
        notice.put("icon", home.getString("notice_icon"));
        notice.put("news_array", array);
        return notice;
    }

    /** The layout cards, each filled with what it shows now. */
    private JSONArray cards(JSONObject home, JSONObject doctor) {
        JSONArray cards = new JSONArray();
        JSONArray layout = home.getJSONArray("cards");
        if (layout == null) {
            return cards;
        }
        for (Object o : layout) {
            JSONObject card = ((JSONObject) o).clone();
            switch (card.getIntValue("display_type")) {
                case DISPLAY_GRID -> card.put("info_list", gridItems(card.getJSONArray("info_list"), doctor));
                case DISPLAY_QUESTION -> card.put("questionInfo", questionCard(home, doctor));
                case DISPLAY_TALK -> card.put("doctorTalk_list", talks(doctor.getString("guid")));
                default -> {
                }
            }
            cards.add(card);
        }
        return cards;
    }

    /** Grid items; the news item carries the doctor's unread count. */
    private JSONArray gridItems(JSONArray items, JSONObject doctor) {
        JSONArray result = new JSONArray();
        if (items == null) {
            return result;
        }
        String guid = doctor.getString("guid");
        String hospitalGuid = doctor.getString("hospital_guid");
        for (Object o : items) {
            JSONObject item = ((JSONObject) o).clone();
            if ("getNewsArray".equals(item.getString("func"))) {
                int unread = store.where("news", n -> hospitalGuid.equals(n.getString("hospital_guid"))
                        && !readBy(n, guid)).size();
                item.put("news_unread_number", String.valueOf(unread));
            }
            result.add(item);
        }
        return result;
    }

    static boolean readBy(JSONObject news, String doctorGuid) {
        JSONArray readBy = news.getJSONArray("read_by");
        return readBy != null && readBy.contains(doctorGuid);
    }

    /** The oldest open question of the doctor's hospital, or the "no question" prompt. */
    private JSONObject questionCard(JSONObject home, JSONObject doctor) {
        String hospitalGuid = doctor.getString("hospital_guid");
        List<JSONObject> open = store.where("questions", q -> hospitalGuid.equals(q.getString("hospital_guid"))
                && "open".equals(q.getString("status")));
        open.sort(Comparator.comparing((JSONObject q) -> q.getString("ask_time")));
        JSONObject card = new JSONObject(true);
        card.put("tips_url", home.getString("question_tips_url"));
        if (open.isEmpty()) {
            card.put("noquestion", home.getJSONObject("noquestion"));
        } else {
            card.put("first_question", questionInfo(open.get(0)));
        }
        return card;
    }

    /** A question as the app's QuestionInfo. */
    JSONObject questionInfo(JSONObject question) {
        JSONObject patient = store.patient(question.getString("patient_guid"));
        String name = patient == null ? "" : patient.getString("name");
        JSONObject info = new JSONObject(true);
        info.put("question_id", question.getString("question_id"));
        info.put("question_content", question.getString("content"));
        info.put("name", name);
        info.put("ask_time", question.getString("ask_time"));
        info.put("type", "function");
        info.put("left_btn_str", "All questions");
        info.put("left_btn_func", "getQuestionList");
        info.put("right_btn_str", "Answer");
        info.put("right_btn_func", "doctorClaimQuestion");
        info.put("answer_time", question.getString("answer_time"));
        info.put("patient_guid", question.getString("patient_guid"));
        int age = patient == null ? -1 : age(patient.getString("birthdate"));
        info.put("name_age_str", age < 0 ? name : name + ", " + age);
        info.put("xbkp_user", patient == null ? "" : patient.getString("xbkp_user"));
        JSONArray images = question.getJSONArray("images");
        info.put("questionImages", images == null ? new JSONArray() : images);
        return info;
    }

    /** The doctor's newest talks. */
    private JSONArray talks(String doctorGuid) {
        List<JSONObject> talks = store.where("talks", t -> doctorGuid.equals(t.getString("doctor_guid")));
        talks.sort(Comparator.comparing((JSONObject t) -> t.getString("publishTime")).reversed());
        JSONArray array = new JSONArray();
        for (JSONObject t : Call.page(talks, 1, TALK_CARD_SIZE)) {
            JSONObject item = new JSONObject(true);
            item.put("talkId", t.getString("talkId"));
            item.put("talkTitle", t.getString("talkTitle"));
            item.put("talkSubTitle", t.getString("talkSubTitle"));
            array.add(item);
        }
        return array;
    }

    /** Completed orders among those not cancelled, as "NN%". */
    static String answerRate(List<JSONObject> orders) {
        long counted = orders.stream().filter(o -> o.getIntValue("status") != OrderApi.STATUS_CANCELLED).count();
        long done = orders.stream().filter(o -> o.getIntValue("status") == OrderApi.STATUS_COMPLETED).count();
        return counted == 0 ? "100%" : Math.round(done * 100.0 / counted) + "%";
    }

    /** Age in years of a "yyyy-MM-dd" birth date, or -1. */
    static int age(String birthdate) {
        try {
            return Period.between(LocalDate.parse(birthdate), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
