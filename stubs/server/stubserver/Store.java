/*
 * Part of the backend stand-in (stubs/server): the server's data. It stands in for the database
 * of the doctor app's server: everything lives in memory, seeded from seed.json (doctors with
 * passwords, hospital, departments, patients, friendships, groups, questions, orders, news, drugs,
 * talks, remarks, home page layout), plus the login sessions and the SMS codes sent. Handlers
 * change it in place, so writes show in later reads. Callers hold the store's lock (the server
 * runs one request at a time on it).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class Store {

    public static final String SEED_RESOURCE = "/stubserver/seed.json";
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    public static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** An SMS the server "sent": the stand-in's outbox takes the place of the phone. */
    public record Sms(String mobile, String operation, String code, long expiresAt, String text) {
    }

    private record Session(String doctorGuid, long expiresAt) {
    }

    private final JSONObject db;
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public Store(JSONObject seed) {
        db = seed;
    }

    /** A store holding a fresh copy of seed.json. */
    public static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(SEED_RESOURCE + " is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Store(JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED_RESOURCE, e);
        }
    }

    // ---- generic access --------------------------------------------------------------------

    public JSONObject db() {
        return db;
    }

    /** A top-level section of the data ("system", "home", ...); created empty when absent. */
    public JSONObject section(String name) {
        JSONObject section = db.getJSONObject(name);
        if (section == null) {
            section = new JSONObject(true);
            db.put(name, section);
        }
        return section;
    }

    /** A top-level list ("doctors", "patients", ...); created empty when absent. */
    public JSONArray list(String name) {
        JSONArray list = db.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            db.put(name, list);
        }
        return list;
    }

    /** The records of a list that match, in list order. */
    public List<JSONObject> where(String listName, Predicate<JSONObject> test) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : list(listName)) {
            JSONObject item = (JSONObject) o;
            if (test.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The first record whose field equals the value (compared as strings), or null. */
    public JSONObject find(String listName, String field, Object value) {
        if (value == null) {
            return null;
        }
        String wanted = String.valueOf(value);
        for (Object o : list(listName)) {
            JSONObject item = (JSONObject) o;
            if (wanted.equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    /** The next free number for ids of a kind ("doctor", "group"...), kept in the data. */
    public int nextId(String kind) {
        JSONObject counters = section("counters");
        int next = counters.getIntValue(kind) + 1;
        if (next < 1000) {
            next = 1000;
        }
        counters.put(kind, next);
        return next;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- doctors, hospitals, departments ---------------------------------------------------

    public JSONObject doctorByGuid(String guid) {
        return find("doctors", "guid", guid);
    }

    public JSONObject doctorByMobile(String mobile) {
        return find("doctors", "login", mobile);
    }

    public JSONObject hospital(String guid) {
        return find("hospitals", "hospital_guid", guid);
    }

    public String hospitalName(String guid) {
        JSONObject h = hospital(guid);
        return h == null ? "" : h.getString("name");
    }

    /** A department (the inner level of "departments") by id, or null. */
    public JSONObject department(int id) {
        for (Object o : list("departments")) {
            JSONArray inner = ((JSONObject) o).getJSONArray("department_list");
            if (inner == null) {
                continue;
            }
            for (Object d : inner) {
                JSONObject dept = (JSONObject) d;
                if (dept.getIntValue("id") == id) {
                    return dept;
                }
            }
        }
        return null;
    }

    public String departmentName(JSONObject doctor) {
        JSONObject dept = department(doctor.getIntValue("department_id"));
        return dept == null ? "" : dept.getString("name");
    }

    public JSONObject patient(String guid) {
        return find("patients", "patient_guid", guid);
    }

    // ---- sessions --------------------------------------------------------------------------

    /** Opens a session for the doctor and returns its token. */
    public String openSession(String doctorGuid) {
        String token = randomHex(16);
        long days = section("system").getLongValue("session_days");
        sessions.put(token, new Session(doctorGuid,
                System.currentTimeMillis() + Math.max(days, 1) * 24L * 3600L * 1000L));
        return token;
    }

    /** When the session of the token ends (ms since 1970), or 0. */
    public long sessionExpiry(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? 0 : s.expiresAt();
    }

    /** The doctor the token's live session belongs to, or null. */
    public JSONObject doctorOfToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            return null;
        }
        if (s.expiresAt() < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return doctorByGuid(s.doctorGuid());
    }

    public void closeSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Ends every session of the doctor (after a password reset). */
    public void closeSessionsOf(String doctorGuid) {
        sessions.values().removeIf(s -> s.doctorGuid().equals(doctorGuid));
    }

    // ---- SMS codes -------------------------------------------------------------------------

    /** "Sends" a six-digit code for the operation to the mobile and returns it. */
    public String sendSmsCode(String mobile, String operation) {
        String code = String.format("%06d", random.nextInt(1000000));
        long minutes = Math.max(section("system").getLongValue("sms_code_minutes"), 1);
        String text = "Your verification code is " + code + ". It is valid for " + minutes + " minutes.";
        outbox.add(new Sms(mobile, operation, code, System.currentTimeMillis() + minutes * 60000L, text));
        System.out.println("[stub sms] to " + mobile + " (" + operation + "): " + text);
        return code;
    }

    /** The messages sent to a mobile, oldest first. */
    public List<Sms> smsTo(String mobile) {
        List<Sms> result = new ArrayList<>();
        for (Sms sms : outbox) {
            if (sms.mobile().equals(mobile)) {
                result.add(sms);
            }
        }
        return result;
    }

    /** The newest code sent to the mobile for the operation, or null. */
    public String lastSmsCode(String mobile, String operation) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sms sms = outbox.get(i);
            if (sms.mobile().equals(mobile) && sms.operation().equals(operation)) {
                return sms.code();
            }
        }
        return null;
    }

    /**
     * True when the code is the newest unexpired one sent to the mobile for the operation; a
     * matching code is used up.
     */
    public boolean useSmsCode(String mobile, String operation, String code) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sms sms = outbox.get(i);
            if (sms.mobile().equals(mobile) && sms.operation().equals(operation)) {
                boolean ok = Objects.equals(sms.code(), code) && sms.expiresAt() >= System.currentTimeMillis();
                if (ok) {
                    outbox.set(i, new Sms(sms.mobile(), sms.operation(), null, 0, sms.text()));
                }
                return ok;
            }
        }
        return false;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
