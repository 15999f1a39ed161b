/*
 * Part of the backend stand-in (stubs/server): patients' health records. It stands in for the
 * doctor app server's api/record/* endpoints: a person's records page by page, grouped by year
 * (getHealthRecordList), and one record's detail (getPatientHealthRecordDetail). Records are
 * visits ("1" outpatient, "2" hospital stay), reports ("3" inspection, "4" test, "5"
 * examination) and prescriptions ("8", written by the prescription endpoints). A doctor sees the
 * records of the persons his patients keep. Reports and prescriptions open as H5 pages of the
 * record (REPORT_PAGES, ?token=...&id=...&type=...), with the same check.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecordApi {

    /** The record screen's H5 pages (SystemFunction's report URLs), each for one record type. */
    static final String REPORT_FOLDER = "app/html/project/xinxiang/report/";
    static final Map<String, String> REPORT_PAGES = new LinkedHashMap<>();

    static {
        REPORT_PAGES.put("3", "checkDetail.html");
        REPORT_PAGES.put("4", "testDetail.html");
        REPORT_PAGES.put("5", "examDetail.html");
        REPORT_PAGES.put("8", "prescriptionDetail.html");
    }

    private final Store store;

    RecordApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/record/getHealthRecordList", this::recordList);
        server.route("api/record/getPatientHealthRecordDetail", this::recordDetail);
        for (Map.Entry<String, String> page : REPORT_PAGES.entrySet()) {
            server.page(REPORT_FOLDER + page.getValue(), call -> reportPage(call, page.getKey()));
        }
    }

    /** The person, when one of the doctor's patients keeps it; refused otherwise. */
    private JSONObject person(JSONObject doctor, String personId) throws ApiError {
        JSONObject person = store.find("persons", "person_id", personId);
        if (person == null) {
            throw ApiError.notFound("This person has no health records here.");
        }
        if (!Patients.knows(store, doctor.getString("guid"), person.getString("patient_guid"))) {
            throw ApiError.refused("This patient is not in your patient list.");
        }
        return person;
    }

    /**
     * One page of the person's records, newest first, as year groups. The record screen counts
     * its pages from 0, so pageNo 0 is the first page here.
     */
    private JSONObject recordList(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject person = person(doctor, call.required("personId", "The person is missing."));
        int pageNo = call.intParam("pageNo", 0);
        int pageSize = call.intParam("pageSize", 20);
        if (pageNo < 0) {
            throw ApiError.badParam("The page must not be negative.");
        }
        List<JSONObject> records = Call.slice(Patients.records(store, person.getString("person_id")),
                (long) pageNo * Math.max(pageSize, 1), pageSize);
        JSONArray years = new JSONArray();
        JSONObject year = null;
        for (JSONObject r : records) {
            String y = r.getString("time").substring(0, 4);
            if (year == null || !y.equals(year.getString("year"))) {
                year = new JSONObject(true);
                year.put("year", y);
                year.put("list", new JSONArray());
                years.add(year);
            }
            JSONObject health = new JSONObject(true);
            health.put("id", r.getString("id"));
            health.put("type", r.getString("type"));
            health.put("title", r.getString("title"));
            health.put("time", r.getString("time"));
            health.put("hospital", r.getString("hospital"));
            year.getJSONArray("list").add(health);
        }
        JSONObject data = new JSONObject(true);
        data.put("patient_name", person.getString("name"));
        data.put("list", years);
        return data;
    }

    /**
     * One record: patient_list the visit as key/value lines (when, where, department, result and
     * the record's own lines), info_list the record's own lines. recordType, when sent, must be
     * the record's type.
     */
    private JSONObject recordDetail(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject r = store.find("health_records", "id", call.required("recordId", "The record is missing."));
        if (r == null) {
            throw ApiError.notFound("This record does not exist.");
        }
        person(doctor, r.getString("person_id"));
        String type = call.param("recordType");
        if (type != null && !type.equals(r.getString("type"))) {
            throw ApiError.badParam("This record is not of type " + type + ".");
        }
        JSONArray details = r.getJSONArray("details");
        JSONArray info = new JSONArray();
        if (details != null) {
            info.addAll(details);
        }
        JSONArray visit = new JSONArray();
        visit.add(Patients.keyValue("Date", r.getString("time")));
        visit.add(Patients.keyValue("Hospital", r.getString("hospital")));
        visit.add(Patients.keyValue("Department", r.getString("dept_name")));
        visit.add(Patients.keyValue("Diagnosis", r.getString("result")));
        visit.addAll(info);
        JSONObject data = new JSONObject(true);
        data.put("patient_list", visit);
        data.put("info_list", info);
        return data;
    }

    /**
     * The page of one record of the page's type (?id=...; type, when sent, must match): its
     * title, time and place, then its lines.
     */
    private String reportPage(Call call, String type) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject r = store.find("health_records", "id", call.required("id", "The record is missing."));
        if (r == null || !type.equals(r.getString("type")) || !type.equals(call.param("type", type))) {
            throw ApiError.notFound("This record does not exist.");
        }
        person(doctor, r.getString("person_id"));
        StringBuilder lines = new StringBuilder();
        JSONArray details = r.getJSONArray("details");
        if (details != null) {
            for (Object o : details) {
                JSONObject line = (JSONObject) o;
                lines.append(line.getString("key")).append(": ").append(line.getString("value")).append('\n');
            }
        }
        List<String> place = new ArrayList<>();
        for (String field : new String[]{"time", "hospital", "dept_name"}) {
            if (r.getString(field) != null) {
                place.add(r.getString(field));
            }
        }
        return Pages.html(r.getString("title"), String.join("  ", place), lines.toString());
    }
}
