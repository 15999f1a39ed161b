/*
 * Part of the backend stand-in (stubs/server): the address book tab. It stands in for the doctor
 * app server's api/contact/getContactConfigInfo: the rows the tab shows, worked out from what the
 * doctor's hospital and the service hold.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ContactApi {

    static final String ROW_PATIENTS = "patientdivide";
    static final String ROW_COLLEAGUES = "colleaguedepartment";
    static final String ROW_PHONE_BOOK = "departmentphonebook";
    static final String ROW_ASSISTANT = "sirenzhuli";

    private final Store store;

    ContactApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/contact/getContactConfigInfo", this::contactConfig);
    }

    /**
     * The rows, in display order: the doctor's patients always; colleagues when the hospital has
     * other doctors; the department phone book when a department of the hospital has a number;
     * the personal assistant (chat) when the service has one.
     */
    private JSONObject contactConfig(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String hospitalGuid = doctor.getString("hospital_guid");
        JSONArray rows = new JSONArray();
        rows.add(row(ROW_PATIENTS, "My patients", null));
        if (!store.where("doctors", d -> hospitalGuid.equals(d.getString("hospital_guid"))
                && !guid.equals(d.getString("guid"))).isEmpty()) {
            rows.add(row(ROW_COLLEAGUES, "My colleagues", null));
        }
        if (hasPhoneBook(hospitalGuid)) {
            rows.add(row(ROW_PHONE_BOOK, "Department phone book", null));
        }
        JSONObject assistant = store.section("assistant");
        String assistantXbkp = assistant.getString("xbkp_user");
        if (assistantXbkp != null && !assistantXbkp.isEmpty()) {
            rows.add(row(ROW_ASSISTANT, assistant.getString("name"), assistantXbkp));
        }
        JSONObject data = new JSONObject(true);
        data.put("contactList", rows);
        return data;
    }

    private boolean hasPhoneBook(String hospitalGuid) {
        for (JSONObject group : store.where("departments", g -> hospitalGuid.equals(g.getString("hospital_guid")))) {
            JSONArray inner = group.getJSONArray("department_list");
            if (inner == null) {
                continue;
            }
            for (Object d : inner) {
                String phone = ((JSONObject) d).getString("telephone");
                if (phone != null && !phone.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JSONObject row(String type, String title, String xbkpId) {
        JSONObject row = new JSONObject(true);
        row.put("type", type);
        row.put("title", title);
        row.put("xbkpId", xbkpId);
        return row;
    }
}
