/*
 * Part of the backend stand-in (stubs/server): small helpers the endpoint classes of questions,
 * appointments, news, talks, colleagues, settings and profile share: ordering records by a field,
 * reading the page of a paged request and writing times the way the app's beans read them.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Comparator;

final class Records {

    static final int DEFAULT_PAGE_SIZE = 20;
    /** The colleague picker asks for 1000 at once. */
    static final int MAX_PAGE_SIZE = 1000;

    private Records() {
    }

    /** Orders records by a text field (missing values first). */
    static Comparator<JSONObject> by(String field) {
        return Comparator.comparing((JSONObject r) -> r.getString(field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
    }

    /** Newest first by a "yyyy-MM-dd HH:mm" field. */
    static Comparator<JSONObject> newestFirst(String field) {
        return by(field).reversed();
    }

    /** pageNo, counted from 1; 1 when absent. */
    static int pageNo(Call call) throws ApiError {
        int pageNo = call.intParam("pageNo", 1);
        if (pageNo < 1) {
            throw ApiError.badParam("Invalid page number.");
        }
        return pageNo;
    }

    /** pageSize; the default when absent or 0. */
    static int pageSize(Call call) throws ApiError {
        int size = call.intParam("pageSize", DEFAULT_PAGE_SIZE);
        if (size == 0) {
            size = DEFAULT_PAGE_SIZE;
        }
        if (size < 0 || size > MAX_PAGE_SIZE) {
            throw ApiError.badParam("Invalid page size.");
        }
        return size;
    }

    /**
     * A "yyyy-MM-dd HH:mm" time as the app's TimeInfo: year, month from 0, day of the month,
     * weekday (0 = Sunday), hours and minutes; null for no or a malformed time.
     */
    static JSONObject timeInfo(String time) {
        if (time == null) {
            return null;
        }
        LocalDateTime t;
        try {
            t = LocalDateTime.parse(time, Store.TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
        JSONObject info = new JSONObject(true);
        info.put("year", t.getYear());
        info.put("month", t.getMonthValue() - 1);
        info.put("date", t.getDayOfMonth());
        info.put("day", t.getDayOfWeek().getValue() % 7);
        info.put("hours", t.getHour());
        info.put("minutes", t.getMinute());
        return info;
    }

    /** The doctor's settings object ("settings" of the seed), empty when the doctor has none. */
    static JSONObject settings(JSONObject doctor) {
        JSONObject settings = doctor.getJSONObject("settings");
        return settings == null ? new JSONObject() : settings;
    }

    /** An object field of a record, created empty (and kept) when absent. */
    static JSONObject child(JSONObject record, String field) {
        JSONObject child = record.getJSONObject(field);
        if (child == null) {
            child = new JSONObject(true);
            record.put(field, child);
        }
        return child;
    }
}
