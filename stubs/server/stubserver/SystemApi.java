/*
 * Part of the backend stand-in (stubs/server): the requests made before login. It stands in for
 * the doctor app server's system endpoints: the start echo with the startup advert
 * (api/system/doSystemEcho), the user agreement (api/system/doUserAgreement) and the app
 * version check (api/system/doCheckVersion).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;

final class SystemApi {

    private final Store store;

    SystemApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.open("api/system/doSystemEcho", this::echo);
        server.open("api/system/doUserAgreement", this::userAgreement);
        server.open("api/system/doCheckVersion", this::checkVersion);
    }

    /**
     * Server addresses and the current startup advert: its picture (served here), the page a
     * tap opens, the background colour, the end time and the picture's MD5. No advert (or an
     * ended one) gives an empty startup_photo_url, which clears the app's advert.
     */
    private JSONObject echo(Call call) {
        JSONObject system = store.section("system");
        JSONObject data = new JSONObject(true);
        data.put("protocolType", "http");
        data.put("apiServer", call.baseUrl());
        data.put("apiServer2", call.baseUrl());
        data.put("uploadServer", call.baseUrl());
        data.put("h5Server", call.baseUrl());
        data.put("imSerfver", system.getString("im_host"));
        data.put("imHost", system.getString("im_host"));
        data.put("imDomain", system.getString("im_host"));
        data.put("app", call.param("appId", system.getString("app_id")));
        data.put("timestamp", System.currentTimeMillis());

        JSONObject advert = system.getJSONObject("advert");
        String image = advert == null ? null : advert.getString("image");
        if (image == null || image.isEmpty()) {
            data.put("startup_photo_url", "");
            data.put("startup_photo_href", "");
            data.put("startup_background", "");
            data.put("startup_photo_endtime", "");
            data.put("startup_photo_md5", "");
            return data;
        }
        String fileName = image.substring(image.lastIndexOf('/') + 1);
        data.put("startup_photo_url", call.url(image));
        data.put("startup_photo_href", call.url(advert.getString("href")));
        data.put("startup_background", advert.getString("background"));
        data.put("startup_photo_endtime", LocalDateTime.now()
                .plusDays(Math.max(advert.getIntValue("days"), 1)).format(Store.SECONDS));
        data.put("startup_photo_md5", md5Hex(Png.forName(fileName)));
        return data;
    }

    /** The page of the user agreement. */
    private JSONObject userAgreement(Call call) {
        JSONObject agreement = store.section("system").getJSONObject("agreement");
        JSONObject data = new JSONObject(true);
        data.put("title", agreement == null ? "" : agreement.getString("title"));
        data.put("url", agreement == null ? "" : call.url(agreement.getString("page")));
        return data;
    }

    /** The newest app version; the client compares version_code with its own. */
    private JSONObject checkVersion(Call call) throws ApiError {
        JSONObject latest = store.section("system").getJSONObject("latest_version");
        int installed = call.intParam("versionCode", 0);
        JSONObject data = new JSONObject(true);
        data.put("version_code", latest.getIntValue("version_code"));
        data.put("version_name", latest.getString("version_name"));
        data.put("description", latest.getString("description"));
        data.put("url", call.url(latest.getString("url")));
        data.put("has_update", latest.getIntValue("version_code") > installed);
        return data;
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
