/*
 * Part of the backend stand-in (stubs/server): doctor talks (the doctor's own articles for
 * patients). It stands in for the doctor app server's api/talk endpoints: the doctor's talks page
 * by page (getDoctorTalks), deleting one (deleteDoctorTalk), what the publish screen offers
 * (publishDoctorTalkSetting: hints, length limits, audiences, notes; seed "talk_publish") and
 * publishing (publishDoctorTalk). A talk is shown by the page h5/doctortalk.html?talkId=...
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class TalkApi {

    static final String TALK_PAGE = "h5/doctortalk.html";
    private static final int ABSTRACT_LENGTH = 60;

    private final Store store;

    TalkApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/talk/getDoctorTalks", this::talks);
        server.route("api/talk/deleteDoctorTalk", this::delete);
        server.route("api/talk/publishDoctorTalkSetting", this::publishSetting);
        server.route("api/talk/publishDoctorTalk", this::publish);
        server.page(TALK_PAGE, this::talkPage);
    }

    private JSONObject settings() {
        return store.section("talk_publish");
    }

    /** A page of the doctor's talks, newest first, with the page that shows one. */
    private JSONObject talks(Call call) throws ApiError {
        String guid = call.doctor().getString("guid");
        String doctorGuid = call.param("doctorGuid", guid);
        if (!guid.equals(doctorGuid)) {
            throw ApiError.refused("You can only manage your own talks.");
        }
        List<JSONObject> talks = store.where("talks", t -> guid.equals(t.getString("doctor_guid")));
        talks.sort(Records.newestFirst("publishTime"));
        int pageNo = Records.pageNo(call);
        int pageSize = Records.pageSize(call);
        JSONArray list = new JSONArray();
        for (JSONObject t : Call.page(talks, pageNo, pageSize)) {
            JSONObject item = new JSONObject(true);
            item.put("talkId", t.getString("talkId"));
            item.put("talkTitle", t.getString("talkTitle"));
            item.put("talkAbstract", t.getString("talkAbstract"));
            item.put("publishTime", t.getString("publishTime"));
            item.put("likeCnt", t.getIntValue("likeCnt"));
            item.put("commentCnt", t.getIntValue("commentCnt"));
            list.add(item);
        }
        JSONObject settings = settings();
        JSONObject nullPage = new JSONObject(true);
        nullPage.put("imageUrl", settings.getString("empty_image"));
        nullPage.put("description", settings.getString("empty_text"));
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        data.put("nullPageInfo", nullPage);
        data.put("talkDetailUrl", call.url(TALK_PAGE));
        data.put("note", settings.getString("list_note"));
        data.put("noteLink", settings.getString("list_note_link"));
        return data;
    }

    /** Deletes one of the doctor's talks. */
    private JSONObject delete(Call call) throws ApiError {
        String guid = call.doctor().getString("guid");
        String talkId = call.required("talkId", "The talk is missing.");
        JSONObject talk = store.find("talks", "talkId", talkId);
        if (talk == null || !guid.equals(talk.getString("doctor_guid"))) {
            throw ApiError.notFound("This talk does not exist.");
        }
        store.list("talks").remove(talk);
        JSONObject data = new JSONObject(true);
        data.put("talkId", talkId);
        return data;
    }

    /** Hints, limits, the audiences to choose from (with their defaults) and the notes. */
    private JSONObject publishSetting(Call call) throws ApiError {
        call.doctor();
        JSONObject settings = settings();
        JSONObject data = new JSONObject(true);
        data.put("titleHit", settings.getString("titleHit"));
        data.put("contentHit", settings.getString("contentHit"));
        data.put("titleLimit", settings.getIntValue("titleLimit"));
        data.put("contentLimit", settings.getIntValue("contentLimit"));
        data.put("scopes", settings.getJSONArray("scopes"));
        data.put("notes", settings.getJSONArray("notes"));
        return data;
    }

    /**
     * Publishes a talk: title and content (line breaks sent as "\n" escapes) within the limits,
     * read by the audiences chosen among the offered ones (at least one). Answers with the new
     * talk's id and the page that shows it.
     */
    private JSONObject publish(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject settings = settings();
        String title = unescape(call.required("title", "Please enter a title."));
        String content = unescape(call.required("content", "Please enter the content."));
        if (title.isEmpty() || content.isEmpty()) {
            throw ApiError.badParam(title.isEmpty() ? "Please enter a title." : "Please enter the content.");
        }
        int titleLimit = settings.getIntValue("titleLimit");
        int contentLimit = settings.getIntValue("contentLimit");
        if (titleLimit > 0 && title.length() > titleLimit) {
            throw ApiError.refused("The title can have at most " + titleLimit + " characters.");
        }
        if (contentLimit > 0 && content.length() > contentLimit) {
            throw ApiError.refused("The content can have at most " + contentLimit + " characters.");
        }
        JSONArray offered = settings.getJSONArray("scopes");
        JSONArray chosen = new JSONArray();
        for (Object o : call.arrayParam("scopes")) {
            if (!(o instanceof JSONObject scope)) {
                throw ApiError.badParam("Invalid audience.");
            }
            String text = scope.getString("text");
            if (offered == null || offered.stream().noneMatch(s -> text != null
                    && text.equals(((JSONObject) s).getString("text")))) {
                throw ApiError.badParam("Unknown audience: " + text);
            }
            if (scope.getIntValue("value") == 1) {
                chosen.add(text);
            }
        }
        if (offered != null && !offered.isEmpty() && chosen.isEmpty()) {
            throw ApiError.refused("Please choose who can read the talk.");
        }
        String talkId = "T" + store.nextId("talk");
        JSONObject talk = new JSONObject(true);
        talk.put("talkId", talkId);
        talk.put("doctor_guid", doctor.getString("guid"));
        talk.put("talkTitle", title);
        String firstLine = content.split("\n", 2)[0].trim();
        talk.put("talkSubTitle", shorten(firstLine));
        talk.put("talkAbstract", shorten(content.replace('\n', ' ').trim()));
        talk.put("content", content);
        talk.put("scopes", chosen);
        talk.put("publishTime", Store.now());
        talk.put("likeCnt", 0);
        talk.put("commentCnt", 0);
        store.list("talks").add(talk);
        JSONObject data = new JSONObject(true);
        data.put("talkId", talkId);
        data.put("talkLink", call.url(TALK_PAGE));
        return data;
    }

    /** The page of one talk (?talkId=...). */
    private String talkPage(Call call) throws ApiError {
        JSONObject talk = store.find("talks", "talkId", call.required("talkId", "The talk is missing."));
        if (talk == null) {
            throw ApiError.notFound("This talk does not exist.");
        }
        JSONObject doctor = store.doctorByGuid(talk.getString("doctor_guid"));
        String by = (doctor == null ? "" : doctor.getString("doctor_name") + ", ") + talk.getString("publishTime");
        String content = talk.getString("content");
        return Pages.html(talk.getString("talkTitle"), by, content == null ? talk.getString("talkAbstract") : content);
    }

    /** The app sends line breaks as the two characters '\' 'n'. */
    private static String unescape(String text) {
        return text.replace("\\n", "\n").trim();
    }

    private static String shorten(String text) {
        return text.length() <= ABSTRACT_LENGTH ? text : text.substring(0, ABSTRACT_LENGTH - 1) + "…";
    }
}
