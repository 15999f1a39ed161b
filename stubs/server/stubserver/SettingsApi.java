/*
 * Part of the backend stand-in (stubs/server): the doctor's personal service settings. It stands
 * in for the doctor app server's api/setting endpoints: the items of the settings screen
 * (getSettingItems), the consultation prices (get/setAdvicePriceInfo), the two personal labels
 * (get/setLabelInfo) and the consultation and video consultation switches
 * (get/setConsultingSwitchSate; closing a service is refused while consultations of it wait).
 * The doctor's values live in the doctor's "service"; names, units and rules in "service_catalog".
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.regex.Pattern;

final class SettingsApi {

    static final String TYPE_VISIT = "1";
    static final String TYPE_PHONE = "2";
    static final String TYPE_VIDEO = "4";
    /** need_consult / need_video_consult values. */
    static final String OPEN = "0";
    static final String CLOSED = "1";
    private static final Pattern PRICE = Pattern.compile("\\d{1,6}(\\.\\d{1,2})?");

    private final Store store;

    SettingsApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/setting/getSettingItems", this::settingItems);
        server.route("api/setting/getAdvicePriceInfo", this::prices);
        server.route("api/setting/setAdvicePriceInfo", this::setPrices);
        server.route("api/setting/getLabelInfo", this::labels);
        server.route("api/setting/setLabelInfo", this::setLabels);
        server.route("api/setting/getConsultingSwitchSate", this::switches);
        server.route("api/setting/setConsultingSwitchSate", this::setSwitches);
    }

    private JSONObject catalog() {
        return store.section("service_catalog");
    }

    /** The doctor's service values; only doctors who offer personal services have them. */
    private static JSONObject service(JSONObject doctor) throws ApiError {
        if (!"1".equals(Records.settings(doctor).getString("is_pantao_doctor"))) {
            throw ApiError.refused("Personal service settings are not open to your account.");
        }
        return Records.child(doctor, "service");
    }

    private static boolean offersVideo(JSONObject doctor) {
        return "1".equals(Records.settings(doctor).getString("show_video_access"));
    }

    // ---- settings screen -------------------------------------------------------------------

    /** Prices, labels and switches, then the talks and comments pages the doctor has. */
    private JSONObject settingItems(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject service = service(doctor);
        JSONObject settings = Records.settings(doctor);
        JSONArray list = new JSONArray();
        list.add(item("Consultation prices", "getAdvicePriceInfo", 5, priceSummary(doctor, service), null));
        JSONObject labels = Records.child(service, "labels");
        list.add(item("Personal labels", "getLabelInfo", 6, labels.getString("1"), null));
        list.add(item("Consultation switches", "getDoctorConsultInfo", 8,
                CLOSED.equals(service.getString("need_consult")) ? "Closed" : "Open", null));
        if (settings.getIntValue("showMyTalk") == 1) {
            list.add(item("My talks", "showMyTalk", 10, null, settings.getString("myTalkLink")));
        }
        if (settings.getIntValue("showComment") == 1) {
            list.add(item("Comments received", "showComment", 11, null, settings.getString("commentLink")));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    private static JSONObject item(String title, String func, int functionId, String rightText, String link) {
        JSONObject item = new JSONObject(true);
        item.put("title", title);
        item.put("functionId", functionId);
        item.put("func", func);
        item.put("rightText", rightText);
        item.put("showArrow", true);
        item.put("link", link);
        return item;
    }

    /** "How many prices are set", e.g. "3 of 3 set". */
    private String priceSummary(JSONObject doctor, JSONObject service) {
        JSONObject prices = Records.child(service, "prices");
        int offered = 0;
        int set = 0;
        for (Object o : catalogPrices()) {
            String type = ((JSONObject) o).getString("type");
            if (TYPE_VIDEO.equals(type) && !offersVideo(doctor)) {
                continue;
            }
            offered++;
            if (prices.getString(type) != null) {
                set++;
            }
        }
        return set + " of " + offered + " set";
    }

    private JSONArray catalogPrices() {
        JSONArray prices = catalog().getJSONArray("prices");
        return prices == null ? new JSONArray() : prices;
    }

    // ---- prices ----------------------------------------------------------------------------

    /** The services the doctor offers with their names, units and the doctor's price ("" unset). */
    private JSONObject prices(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject prices = Records.child(service(doctor), "prices");
        JSONArray list = new JSONArray();
        for (Object o : catalogPrices()) {
            JSONObject entry = (JSONObject) o;
            String type = entry.getString("type");
            if (TYPE_VIDEO.equals(type) && !offersVideo(doctor)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("type", type);
            item.put("name", entry.getString("name"));
            item.put("price", prices.getString(type) == null ? "" : prices.getString(type));
            item.put("unit", entry.getString("unit"));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /**
     * Sets the prices sent (a missing one stays as it is): amounts with at most two decimals, up
     * to the catalogue's maximum; a video price only for doctors who offer video consultations.
     */
    private JSONObject setPrices(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject prices = Records.child(service(doctor), "prices");
        String visit = checkPrice(call.param("visitingFee"), "face-to-face visit");
        String phone = checkPrice(call.param("telephoneFee"), "phone consultation");
        String video = checkPrice(call.param("videoFee"), "video consultation");
        if (video != null && !offersVideo(doctor)) {
            throw ApiError.refused("Video consultation is not open to your account.");
        }
        if (visit != null) {
            prices.put(TYPE_VISIT, visit);
        }
        if (phone != null) {
            prices.put(TYPE_PHONE, phone);
        }
        if (video != null) {
            prices.put(TYPE_VIDEO, video);
        }
        return prices(call);
    }

    private String checkPrice(String value, String what) throws ApiError {
        if (value == null) {
            return null;
        }
        if (!PRICE.matcher(value).matches()) {
            throw ApiError.badParam("The price of a " + what + " must be an amount like 30 or 30.50.");
        }
        BigDecimal price = new BigDecimal(value);
        String max = catalog().getString("max_price");
        if (max != null && price.compareTo(new BigDecimal(max)) > 0) {
            throw ApiError.refused("The price of a " + what + " can be at most " + max + ".");
        }
        return price.setScale(2, java.math.RoundingMode.UNNECESSARY).toPlainString();
    }

    // ---- labels ----------------------------------------------------------------------------

    /** Label 1 and label 2 with the catalogue's explanations. */
    private JSONObject labels(Call call) throws ApiError {
        JSONObject labels = Records.child(service(call.doctor()), "labels");
        JSONArray list = new JSONArray();
        JSONArray explains = catalog().getJSONArray("labels");
        for (String id : new String[]{"1", "2"}) {
            String explain = "";
            if (explains != null) {
                for (Object o : explains) {
                    if (id.equals(((JSONObject) o).getString("id"))) {
                        explain = ((JSONObject) o).getString("explain");
                    }
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("id", id);
            item.put("label", labels.getString(id) == null ? "" : labels.getString(id));
            item.put("explain", explain);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** Sets both labels (an empty one clears it); each within the limit, and not the same. */
    private JSONObject setLabels(Call call) throws ApiError {
        JSONObject labels = Records.child(service(call.doctor()), "labels");
        String label1 = call.param("label1", "");
        String label2 = call.param("label2", "");
        int limit = catalog().getIntValue("label_limit");
        for (String label : new String[]{label1, label2}) {
            if (limit > 0 && label.length() > limit) {
                throw ApiError.refused("A label can have at most " + limit + " characters.");
            }
        }
        if (!label1.isEmpty() && label1.equals(label2)) {
            throw ApiError.refused("Please choose two different labels.");
        }
        labels.put("1", label1);
        labels.put("2", label2);
        return labels(call);
    }

    // ---- switches --------------------------------------------------------------------------

    /** The switches: need_video_consult only for doctors who offer video consultations. */
    private JSONObject switches(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        return switchState(doctor, service(doctor), null);
    }

    private JSONObject switchState(JSONObject doctor, JSONObject service, String refusal) {
        JSONObject data = new JSONObject(true);
        data.put("need_consult", CLOSED.equals(service.getString("need_consult")) ? CLOSED : OPEN);
        if (offersVideo(doctor)) {
            data.put("need_video_consult", CLOSED.equals(service.getString("need_video_consult")) ? CLOSED : OPEN);
        }
        data.put("close_permit", refusal == null ? 0 : 1);
        data.put("close_permit_tip", refusal == null ? "" : refusal);
        JSONArray hours = service.getJSONArray("video_hours");
        data.put("video_schedule", hours == null || hours.isEmpty() ? 0 : 1);
        return data;
    }

    /**
     * Opens or closes the services (consultState, videoConsultState: true = open). Closing one
     * while consultations of it wait for confirmation or service is refused: nothing changes
     * and close_permit carries the reason.
     */
    private JSONObject setSwitches(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject service = service(doctor);
        boolean consult = call.boolParam("consultState", !CLOSED.equals(service.getString("need_consult")));
        boolean video = call.boolParam("videoConsultState",
                offersVideo(doctor) && !CLOSED.equals(service.getString("need_video_consult")));
        if (video && !offersVideo(doctor)) {
            throw ApiError.refused("Video consultation is not open to your account.");
        }
        String guid = doctor.getString("guid");
        if (!consult && !CLOSED.equals(service.getString("need_consult"))) {
            int waiting = waitingOrders(guid, false);
            if (waiting > 0) {
                return switchState(doctor, service, "You still have " + waiting
                        + " consultation(s) to finish. Please finish them before closing consultations.");
            }
        }
        if (offersVideo(doctor) && !video && !CLOSED.equals(service.getString("need_video_consult"))) {
            int waiting = waitingOrders(guid, true);
            if (waiting > 0) {
                return switchState(doctor, service, "You still have " + waiting
                        + " video consultation(s) to finish. Please finish them before closing video consultations.");
            }
        }
        service.put("need_consult", consult ? OPEN : CLOSED);
        if (offersVideo(doctor)) {
            service.put("need_video_consult", video ? OPEN : CLOSED);
        }
        return switchState(doctor, service, null);
    }

    /** The doctor's orders (video ones or the others) waiting for confirmation or service. */
    private int waitingOrders(String doctorGuid, boolean videoOrders) {
        return store.where("orders", o -> doctorGuid.equals(o.getString("doctor_guid"))
                && (o.getIntValue("type") == OrderApi.TYPE_VIDEO) == videoOrders
                && (o.getIntValue("status") == OrderApi.STATUS_WAIT_CONFIRM || o.getIntValue("status") == OrderApi.STATUS_WAIT_SERVICE)).size();
    }
}
