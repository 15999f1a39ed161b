/*
 * Part of the backend stand-in (stubs/server): hospital news, article lists and the reading feed.
 * It stands in for the doctor app server's api/news endpoints: the news types of the doctor's
 * hospital with the doctor's unread counts (getNewsTypeArray), a page of news of one type or of
 * all (doNewsArray), marking a news item read (doNewsStatusUpdate) and the article lists under
 * an idPath (doArticleArray: "list" names a list, "list/id" an entry of it, which lists a folder
 * and marks an article read); and for api/home/getFeedList, the entries of the home page's
 * reading card page by page. Articles are shown by the page h5/article.html?id=...
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class NewsApi {

    static final String ARTICLE_PAGE = "h5/article.html";
    /** display_type of the home page's reading (feed) card. */
    static final int DISPLAY_FEED = 2;

    private final Store store;

    NewsApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/news/getNewsTypeArray", this::newsTypes);
        server.route("api/news/doNewsArray", this::newsArray);
        server.route("api/news/doNewsStatusUpdate", this::markRead);
        server.route("api/news/doArticleArray", this::articleArray);
        server.route("api/home/getFeedList", this::feed);
        server.page(ARTICLE_PAGE, this::articlePage);
    }

    // ---- hospital news ---------------------------------------------------------------------

    /** The news types in their order, each with the doctor's unread news of the hospital. */
    private JSONObject newsTypes(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String hospitalGuid = hospital(call, doctor);
        String guid = doctor.getString("guid");
        List<JSONObject> types = store.where("news_types", t -> true);
        types.sort((a, b) -> Integer.compare(a.getIntValue("position"), b.getIntValue("position")));
        JSONArray array = new JSONArray();
        for (JSONObject t : types) {
            int typeId = t.getIntValue("type_id");
            JSONObject item = new JSONObject(true);
            item.put("type_id", typeId);
            item.put("type", t.getString("type"));
            item.put("unread_num", store.where("news", n -> hospitalGuid.equals(n.getString("hospital_guid"))
                    && n.getIntValue("type_id") == typeId && !HomeApi.readBy(n, guid)).size());
            item.put("position", t.getIntValue("position"));
            array.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("type_array", array);
        return data;
    }

    /** A page of the hospital's news of one type ("" for all types), newest first. */
    private JSONObject newsArray(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String hospitalGuid = hospital(call, doctor);
        String type = call.param("type");
        Integer typeId = null;
        if (type != null) {
            try {
                typeId = Integer.valueOf(type);
            } catch (NumberFormatException e) {
                throw ApiError.badParam("Unknown news type: " + type);
            }
            if (store.find("news_types", "type_id", typeId) == null) {
                throw ApiError.notFound("This news type does not exist.");
            }
        }
        Integer wanted = typeId;
        List<JSONObject> news = store.where("news", n -> hospitalGuid.equals(n.getString("hospital_guid"))
                && (wanted == null || n.getIntValue("type_id") == wanted));
        news.sort(Records.newestFirst("publish_time"));
        JSONArray array = new JSONArray();
        for (JSONObject n : Call.page(news, Records.pageNo(call), Records.pageSize(call))) {
            JSONObject item = new JSONObject(true);
            item.put("id", n.getLongValue("id"));
            item.put("title", n.getString("title"));
            item.put("url", n.getString("url"));
            item.put("icon", n.getString("icon"));
            item.put("time", n.getString("publish_time"));
            item.put("already_read", HomeApi.readBy(n, doctor.getString("guid")));
            array.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("news_array", array);
        return data;
    }

    /** Marks a news item of the doctor's hospital read by the doctor. */
    private JSONObject markRead(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String hospitalGuid = hospital(call, doctor);
        JSONObject news = store.find("news", "id", call.required("newsId", "The news item is missing."));
        if (news == null || !hospitalGuid.equals(news.getString("hospital_guid"))) {
            throw ApiError.notFound("This news item does not exist.");
        }
        markReadBy(news, doctor.getString("guid"));
        JSONObject data = new JSONObject(true);
        data.put("id", news.getLongValue("id"));
        data.put("already_read", true);
        return data;
    }

    /** The doctor's hospital; a request naming another hospital is refused. */
    private static String hospital(Call call, JSONObject doctor) throws ApiError {
        String hospitalGuid = doctor.getString("hospital_guid");
        String asked = call.param("hospitalGuid");
        if (asked != null && !asked.equals(hospitalGuid)) {
            throw ApiError.refused("You can only read the news of your own hospital.");
        }
        return hospitalGuid;
    }

    private static void markReadBy(JSONObject record, String doctorGuid) {
        JSONArray readBy = record.getJSONArray("read_by");
        if (readBy == null) {
            readBy = new JSONArray();
            record.put("read_by", readBy);
        }
        if (!readBy.contains(doctorGuid)) {
            readBy.add(doctorGuid);
        }
    }

    // ---- article lists ---------------------------------------------------------------------

    /**
     * The entries under idPath, a page at a time. "list/id" naming a folder lists the folder;
     * naming an article marks it read for the doctor and answers with that article alone.
     */
    private JSONObject articleArray(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String hospitalGuid = hospital(call, doctor);
        String guid = doctor.getString("guid");
        String idPath = call.required("idPath", "The list is missing.");
        List<JSONObject> entries;
        int slash = idPath.lastIndexOf('/');
        JSONObject named = null;
        if (slash > 0) {
            String parent = idPath.substring(0, slash);
            String id = idPath.substring(slash + 1);
            for (JSONObject a : visibleArticles(hospitalGuid, parent)) {
                if (id.equals(a.getString("id"))) {
                    named = a;
                }
            }
            if (named == null) {
                throw ApiError.notFound("This article does not exist.");
            }
        }
        if (named != null && named.getString("content") != null) {
            markReadBy(named, guid);
            entries = List.of(named);
        } else {
            entries = visibleArticles(hospitalGuid, idPath);
            entries.sort(Records.newestFirst("time"));
        }
        JSONArray array = new JSONArray();
        for (JSONObject a : Call.page(entries, Records.pageNo(call), Records.pageSize(call))) {
            array.add(article(call, a, read(hospitalGuid, a, guid)));
        }
        JSONObject data = new JSONObject(true);
        data.put("news_array", array);
        return data;
    }

    /** Entries of a list that the hospital's doctors see (its own and the common ones). */
    private List<JSONObject> visibleArticles(String hospitalGuid, String path) {
        return store.where("articles", a -> path.equals(a.getString("path"))
                && (a.getString("hospital_guid") == null || hospitalGuid.equals(a.getString("hospital_guid"))));
    }

    /**
     * Whether the doctor has read an entry: an article once opened, a folder once every article
     * in it is; a tool (it opens icon_href) never counts as read.
     */
    private boolean read(String hospitalGuid, JSONObject a, String doctorGuid) {
        if (a.getString("content") != null) {
            return HomeApi.readBy(a, doctorGuid);
        }
        if (a.getString("icon_href") != null) {
            return false;
        }
        List<JSONObject> inside = visibleArticles(hospitalGuid, a.getString("path") + "/" + a.getString("id"));
        return !inside.isEmpty() && inside.stream().allMatch(x -> read(hospitalGuid, x, doctorGuid));
    }

    /**
     * An entry as the app's HosNews: an article (it has content) opens its page; a folder has no
     * url and carries its cover; a tool opens icon_href.
     */
    private static JSONObject article(Call call, JSONObject a, boolean read) {
        boolean isArticle = a.getString("content") != null;
        JSONObject item = new JSONObject(true);
        item.put("id", a.getLongValue("id"));
        item.put("title", a.getString("title"));
        item.put("url", isArticle ? call.url(ARTICLE_PAGE + "?id=" + a.getString("id")) : null);
        item.put("icon", a.getString("icon"));
        item.put("icon_href", a.getString("icon_href"));
        item.put("cover", a.getString("cover"));
        item.put("cover_target", a.getString("cover_target"));
        item.put("cover_name", a.getString("cover_name"));
        item.put("time", a.getString("time"));
        item.put("already_read", read);
        return item;
    }

    /** The page of one article (?id=...). */
    private String articlePage(Call call) throws ApiError {
        JSONObject a = store.find("articles", "id", call.required("id", "The article is missing."));
        if (a == null || a.getString("content") == null) {
            throw ApiError.notFound("This article does not exist.");
        }
        return Pages.html(a.getString("title"), a.getString("time"), a.getString("content"));
    }

    // ---- feed ------------------------------------------------------------------------------

    /** The entries of the home page's reading card, a page at a time. */
    private JSONObject feed(Call call) throws ApiError {
        call.doctor();
        JSONArray entries = new JSONArray();
        JSONArray cards = store.section("home").getJSONArray("cards");
        if (cards != null) {
            for (Object o : cards) {
                JSONObject card = (JSONObject) o;
                if (card.getIntValue("display_type") == DISPLAY_FEED && card.getJSONArray("info_list") != null) {
                    entries.addAll(card.getJSONArray("info_list"));
                }
            }
        }
        List<Object> all = entries;
        JSONObject data = new JSONObject(true);
        data.put("info_list", new JSONArray(Call.page(all, Records.pageNo(call), Records.pageSize(call))));
        return data;
    }
}
