/*
 * Part of the backend stand-in (stubs/server): the doctor's hospital and colleagues. It stands in
 * for the doctor app server's api/hospital and api/colleague endpoints: the hospital's department
 * groups and departments, or its department phone book (doGetHospitalDoctorDepartment), the
 * hospital itself (doHospitalDetail), the doctors of a department (getHospitalDoctorColleagueArray),
 * a search among the hospital's doctors (getHospitalDoctorColleagueSearch) and all colleagues at
 * once for the group chat picker (doGetDoctorColleagues). A colleague's mobile is given only when
 * the colleague shows it. The home page's "Expert teams" opens TEAM_PAGE (?hospitalGuid=...): the
 * hospital's departments, each with its doctors.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ColleagueApi {

    static final String PHONE_BOOK = "phonebook";
    /** show_mobile 0 shows the mobile to others. */
    static final int SHOW_MOBILE = 0;
    static final String TEAM_PAGE = "app/html/project/hulianwangyiyuan/expertTeam/teamList/index.html";

    private final Store store;

    ColleagueApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/hospital/doGetHospitalDoctorDepartment", this::departments);
        server.route("api/hospital/doHospitalDetail", this::hospitalDetail);
        server.route("api/colleague/getHospitalDoctorColleagueArray", this::departmentDoctors);
        server.route("api/colleague/getHospitalDoctorColleagueSearch", this::search);
        server.route("api/colleague/doGetDoctorColleagues", this::colleagues);
        server.page(TEAM_PAGE, this::teamPage);
    }

    /** The doctor's hospital; asking for another one is refused. */
    private static String hospital(Call call, JSONObject doctor) throws ApiError {
        String hospitalGuid = doctor.getString("hospital_guid");
        String asked = call.param("hospitalGuid");
        if (asked != null && !asked.equals(hospitalGuid)) {
            throw ApiError.refused("You can only see your own hospital.");
        }
        return hospitalGuid;
    }

    /**
     * The department groups of the hospital with their departments (and each department's number
     * of consultations), or with departmentType "phonebook" the departments that have a
     * telephone, by name.
     */
    private JSONObject departments(Call call) throws ApiError {
        String hospitalGuid = hospital(call, call.doctor());
        List<JSONObject> groups = store.where("departments", g -> hospitalGuid.equals(g.getString("hospital_guid")));
        String type = call.param("departmentType");
        JSONObject data = new JSONObject(true);
        if (PHONE_BOOK.equals(type)) {
            JSONArray book = new JSONArray();
            for (JSONObject group : groups) {
                for (Object d : inner(group)) {
                    JSONObject dept = (JSONObject) d;
                    String phone = dept.getString("telephone");
                    if (phone != null && !phone.isEmpty()) {
                        book.add(dept.clone());
                    }
                }
            }
            book.sort((a, b) -> pinyin((JSONObject) a).compareTo(pinyin((JSONObject) b)));
            data.put(PHONE_BOOK, book);
            return data;
        }
        if (type != null) {
            throw ApiError.badParam("Unknown department list: " + type);
        }
        JSONArray array = new JSONArray();
        for (JSONObject group : groups) {
            JSONArray list = new JSONArray();
            for (Object d : inner(group)) {
                JSONObject dept = ((JSONObject) d).clone();
                int id = dept.getIntValue("id");
                dept.put("app_number", store.where("orders", o -> {
                    JSONObject doctor = store.doctorByGuid(o.getString("doctor_guid"));
                    return doctor != null && doctor.getIntValue("department_id") == id;
                }).size());
                list.add(dept);
            }
            JSONObject item = new JSONObject(true);
            item.put("id", group.getIntValue("id"));
            item.put("name", group.getString("name"));
            item.put("department_list", list);
            array.add(item);
        }
        data.put("department_array", array);
        return data;
    }

    /** The expert teams of a hospital: one line per department with doctors, naming them. */
    private String teamPage(Call call) throws ApiError {
        String hospitalGuid = call.required("hospitalGuid", "The hospital is missing.");
        JSONObject hospital = store.hospital(hospitalGuid);
        if (hospital == null) {
            throw ApiError.notFound("This hospital does not exist.");
        }
        StringBuilder teams = new StringBuilder();
        for (JSONObject group : store.where("departments", g -> hospitalGuid.equals(g.getString("hospital_guid")))) {
            for (Object d : inner(group)) {
                int id = ((JSONObject) d).getIntValue("id");
                List<JSONObject> doctors = store.where("doctors", doc -> hospitalGuid.equals(doc.getString("hospital_guid"))
                        && doc.getIntValue("department_id") == id);
                doctors.sort(Records.by("pinyin"));
                List<String> names = new ArrayList<>();
                for (JSONObject doc : doctors) {
                    names.add(doc.getString("doctor_name") + " (" + doc.getString("title") + ")");
                }
                if (!names.isEmpty()) {
                    teams.append(((JSONObject) d).getString("name")).append(": ").append(String.join(", ", names)).append('\n');
                }
            }
        }
        return Pages.html("Expert teams", hospital.getString("name"), teams.toString());
    }

    private static JSONArray inner(JSONObject group) {
        JSONArray inner = group.getJSONArray("department_list");
        return inner == null ? new JSONArray() : inner;
    }

    private static String pinyin(JSONObject dept) {
        String p = dept.getString("dept_pinyin");
        return p == null ? "" : p;
    }

    /** Name, logo, address, telephone and the numbers of departments and doctors. */
    private JSONObject hospitalDetail(Call call) throws ApiError {
        String hospitalGuid = hospital(call, call.doctor());
        JSONObject hospital = store.hospital(hospitalGuid);
        if (hospital == null) {
            throw ApiError.notFound("This hospital does not exist.");
        }
        int departments = 0;
        for (JSONObject group : store.where("departments", g -> hospitalGuid.equals(g.getString("hospital_guid")))) {
            departments += inner(group).size();
        }
        JSONObject data = new JSONObject(true);
        data.put("hospital_guid", hospitalGuid);
        data.put("name", hospital.getString("name"));
        data.put("logo", hospital.getString("logo"));
        data.put("address", hospital.getString("address"));
        data.put("telephone", hospital.getString("telephone"));
        data.put("department_count", departments);
        data.put("doctor_count", store.where("doctors", d -> hospitalGuid.equals(d.getString("hospital_guid"))).size());
        return data;
    }

    /** A page of the other doctors of one department of the hospital, by name. */
    private JSONObject departmentDoctors(Call call) throws ApiError {
        JSONObject me = call.doctor();
        int departmentId = call.intParam("departmentId", -1);
        JSONObject dept = store.department(departmentId);
        if (dept == null || !inHospital(departmentId, me.getString("hospital_guid"))) {
            throw ApiError.notFound("This department does not exist.");
        }
        List<JSONObject> doctors = colleaguesOf(me, d -> d.getIntValue("department_id") == departmentId);
        return doctorPage(call, doctors);
    }

    /** A page of the hospital's other doctors whose name, department or skill holds the keyword. */
    private JSONObject search(Call call) throws ApiError {
        JSONObject me = call.doctor();
        String keyword = call.required("keyword", "Please enter a name to search for.").toLowerCase(Locale.ROOT);
        List<JSONObject> doctors = colleaguesOf(me, d -> contains(d.getString("doctor_name"), keyword)
                || contains(d.getString("pinyin"), keyword)
                || contains(d.getString("skill"), keyword)
                || contains(store.departmentName(d), keyword));
        return doctorPage(call, doctors);
    }

    /** All colleagues of the hospital (type "doctor"), a page at a time. */
    private JSONObject colleagues(Call call) throws ApiError {
        JSONObject me = call.doctor();
        String uid = call.param("uid");
        if (uid != null && !uid.equals(me.getString("guid"))) {
            throw ApiError.refused("You can only see your own colleagues.");
        }
        String type = call.param("type", "doctor");
        if (!"doctor".equals(type)) {
            throw ApiError.badParam("Unknown colleague type: " + type);
        }
        return doctorPage(call, colleaguesOf(me, d -> true));
    }

    private boolean inHospital(int departmentId, String hospitalGuid) {
        for (JSONObject group : store.where("departments", g -> hospitalGuid.equals(g.getString("hospital_guid")))) {
            for (Object d : inner(group)) {
                if (((JSONObject) d).getIntValue("id") == departmentId) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<JSONObject> colleaguesOf(JSONObject me, java.util.function.Predicate<JSONObject> test) {
        String hospitalGuid = me.getString("hospital_guid");
        String guid = me.getString("guid");
        List<JSONObject> doctors = store.where("doctors", d -> hospitalGuid.equals(d.getString("hospital_guid"))
                && !guid.equals(d.getString("guid")) && test.test(d));
        doctors.sort(Records.by("pinyin"));
        return doctors;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }

    private JSONObject doctorPage(Call call, List<JSONObject> doctors) throws ApiError {
        JSONArray array = new JSONArray();
        for (JSONObject d : Call.page(doctors, Records.pageNo(call), Records.pageSize(call))) {
            array.add(doctorInfo(d));
        }
        JSONObject data = new JSONObject(true);
        data.put("doctor_array", array);
        return data;
    }

    /** A colleague as the app's DoctorInfo. */
    JSONObject doctorInfo(JSONObject d) {
        String guid = d.getString("guid");
        int showMobile = d.getIntValue("show_mobile");
        JSONObject info = new JSONObject(true);
        info.put("doctor_guid", guid);
        info.put("guid", guid);
        info.put("doctor_name", d.getString("doctor_name"));
        info.put("hospital_name", store.hospitalName(d.getString("hospital_guid")));
        info.put("title", d.getString("title"));
        info.put("department_name", store.departmentName(d));
        info.put("avatar", d.getString("avatar"));
        info.put("easemob_user", d.getString("easemob_user"));
        info.put("skill", d.getString("skill"));
        info.put("introduction", d.getString("introduction"));
        info.put("mobile", showMobile == SHOW_MOBILE ? d.getString("mobile") : "");
        info.put("show_mobile", showMobile);
        info.put("xbkp_user", d.getString("xbkp_user"));
        info.put("gender", d.getIntValue("gender"));
        JSONArray ids = new JSONArray();
        JSONArray names = new JSONArray();
        if (store.department(d.getIntValue("department_id")) != null) {
            ids.add(String.valueOf(d.getIntValue("department_id")));
            names.add(store.departmentName(d));
        }
        info.put("department_id_array", ids);
        info.put("department_name_array", names);
        info.put("pinyin", d.getString("pinyin"));
        info.put("hasRegistration", store.where("registrations", r -> guid.equals(r.getString("doctor_guid"))).isEmpty() ? 0 : 1);
        info.put("friend", false);
        info.put("apply_friend", false);
        info.put("select_status", 0);
        return info;
    }
}
