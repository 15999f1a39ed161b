/*
 * Part of the backend stand-in (stubs/server): prescriptions. It stands in for the doctor app
 * server's api/prescription/* endpoints: the drug catalogue (medicineSearch), the patient's
 * diagnosis card the doctor keeps (getPrescriptionPatientInfo, prescribeSavePatientInfo), a
 * prescription written on the drug form (prescribeInfo), a medication suggestion
 * (medicineSuggestedUserInfo, medicineSuggestedSubmit) or photographed (submitPrescriptionPicture,
 * multipart), and the doctor's common remarks (api/remark/*). Every prescription is kept and
 * becomes a drug prescription record (type "8") in the patient's health records.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PrescriptionApi {

    static final String ACTION_PRESCRIBE = "doctor_prescribe";
    static final String OP_ADD = "add";
    static final String OP_UPDATE = "update";
    /** prescribeInfo type: the patient is the diagnosis card whose record id comes as patientName. */
    static final int TYPE_CARD = 2;
    static final String RECORD_PRESCRIPTION = "8";
    static final int MAX_PHOTOS = 9;
    private static final int MAX_TEXT = 200;
    private static final int MAX_REMARK = 100;
    private static final int MAX_NAME = 20;
    private static final int MAX_CARD_NO = 30;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    private final Store store;

    PrescriptionApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/prescription/medicineSearch", this::medicineSearch);
        server.route("api/prescription/getPrescriptionPatientInfo", this::getCard);
        server.route("api/prescription/prescribeSavePatientInfo", this::saveCard);
        server.route("api/prescription/prescribeInfo", this::prescribe);
        server.route("api/prescription/medicineSuggestedUserInfo", this::suggestedUserInfo);
        server.route("api/prescription/medicineSuggestedSubmit", this::suggestedSubmit);
        // the upload checks the token itself: its refusals are HTTP errors
        server.open("api/prescription/submitPrescriptionPicture", this::submitPicture);
        server.route("api/remark/listCommonRemark", this::remarks);
        server.route("api/remark/remarkSubmit", this::addRemark);
        server.route("api/remark/remarkUpdate", this::updateRemark);
        server.route("api/remark/remarkDel", this::deleteRemarks);
    }

    // ---- drugs -----------------------------------------------------------------------------

    /** One page of the catalogue, all drugs or those whose name, producer or use holds keyword. */
    private JSONObject medicineSearch(Call call) throws ApiError {
        call.doctor();
        String keyword = call.param("keyword", "").toLowerCase(Locale.ROOT);
        List<JSONObject> drugs = store.where("drugs", d -> keyword.isEmpty()
                || contains(d.getString("name"), keyword) || contains(d.getString("producer"), keyword)
                || contains(d.getString("description"), keyword));
        JSONArray medicine = new JSONArray();
        for (JSONObject d : Call.page(drugs, call.intParam("pageNo", 1), call.intParam("pageSize", 20))) {
            medicine.add(drugInfo(d));
        }
        JSONObject data = new JSONObject(true);
        data.put("medicine", medicine);
        return data;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }

    /** A catalogue drug as the app's DrugInfo. */
    private static JSONObject drugInfo(JSONObject d) {
        JSONObject info = d.clone();
        info.put("showPrice", d.getString("price") + " / " + d.getString("unit"));
        return info;
    }

    // ---- diagnosis cards -------------------------------------------------------------------

    /** The diagnosis card the doctor keeps for the patient, or null. */
    static JSONObject storedCard(Store store, String doctorGuid, String patientGuid) {
        for (JSONObject c : store.where("prescription_cards", c -> doctorGuid.equals(c.getString("doctor_guid"))
                && patientGuid.equals(c.getString("patient_guid")))) {
            return c;
        }
        return null;
    }

    /**
     * The patient's card as the app's PrescriptionPatientInfo: the stored one, or one filled from
     * the patient's data with no record id yet.
     */
    static JSONObject card(Store store, String doctorGuid, JSONObject patient) {
        JSONObject stored = storedCard(store, doctorGuid, patient.getString("patient_guid"));
        JSONObject c = new JSONObject(true);
        JSONObject source = stored != null ? stored : patient;
        c.put("name", patient.getBooleanValue("named") || !patient.containsKey("named") || stored != null
                ? source.getString("name") : "");
        c.put("gender", source.getIntValue("gender"));
        c.put("mobile", source.getString("mobile"));
        c.put("birthdate", source.getString("birthdate"));
        c.put("card_no", source.getString("card_no"));
        c.put("address", source.getString("address"));
        c.put("record_id", stored == null ? "" : stored.getString("record_id"));
        return c;
    }

    private JSONObject knownPatientByXbkp(JSONObject doctor, String xbkp) throws ApiError {
        if (xbkp == null) {
            throw ApiError.badParam("The patient is missing.");
        }
        JSONObject patient = store.find("patients", "xbkp_user", xbkp);
        if (patient == null) {
            throw ApiError.notFound("This patient does not exist.");
        }
        if (!Patients.knows(store, doctor.getString("guid"), patient.getString("patient_guid"))) {
            throw ApiError.refused("This patient is not in your patient list.");
        }
        return patient;
    }

    private static void checkDoctor(Call call, JSONObject doctor) throws ApiError {
        String doctorGuid = call.param("doctorGuid");
        if (doctorGuid != null && !doctorGuid.equals(doctor.getString("guid"))) {
            throw ApiError.refused("You can only use your own diagnosis cards.");
        }
    }

    private JSONObject getCard(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        checkDoctor(call, doctor);
        JSONObject patient = knownPatientByXbkp(doctor, call.param("patientXbId"));
        return card(store, doctor.getString("guid"), patient);
    }

    /**
     * Adds or updates the doctor's card for the patient (by IM user, or by mobile for a patient
     * just added). A patient registered without a name takes the card's name, sex and birth date.
     */
    private JSONObject saveCard(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        checkDoctor(call, doctor);
        String operation = call.required("operation", "The operation is missing.");
        if (!OP_ADD.equals(operation) && !OP_UPDATE.equals(operation)) {
            throw ApiError.badParam("Unknown operation: " + operation);
        }
        String name = call.required("patientName", "Please enter the patient's name.");
        int gender = call.intParam("patientGender", 0);
        String birthdate = date(call.required("birthdate", "Please enter the date of birth."));
        String mobile = call.required("mobile", "Please enter the patient's mobile number.");
        String cardNo = call.param("cardNo", "");
        String address = call.param("address", "");
        if (gender != 1 && gender != 2) {
            throw ApiError.badParam("Please choose the patient's sex.");
        }
        if (!MOBILE.matcher(mobile).matches()) {
            throw ApiError.badParam("Please enter a valid 11-digit mobile number.");
        }
        if (name.length() > MAX_NAME || cardNo.length() > MAX_CARD_NO || address.length() > MAX_TEXT) {
            throw ApiError.badParam("The name, card number or address is too long.");
        }
        String xbkp = call.param("patientXbkp");
        JSONObject patient = xbkp != null ? store.find("patients", "xbkp_user", xbkp)
                : store.find("patients", "mobile", mobile);
        if (patient == null) {
            throw ApiError.notFound("This patient does not exist.");
        }
        String guid = doctor.getString("guid");
        String patientGuid = patient.getString("patient_guid");
        if (!Patients.knows(store, guid, patientGuid)) {
            throw ApiError.refused("This patient is not in your patient list.");
        }
        JSONObject c = storedCard(store, guid, patientGuid);
        if (c == null) {
            c = new JSONObject(true);
            c.put("record_id", "PC" + store.nextId("prescription_card"));
            c.put("doctor_guid", guid);
            c.put("patient_guid", patientGuid);
            store.list("prescription_cards").add(c);
        }
        c.put("name", name);
        c.put("gender", gender);
        c.put("mobile", mobile);
        c.put("birthdate", birthdate);
        c.put("card_no", cardNo);
        c.put("address", address);
        if (patient.containsKey("named") && !patient.getBooleanValue("named")) {
            patient.put("name", name);
            patient.put("pinyin", Patients.lettersOf(name));
            patient.put("gender", gender);
            patient.put("birthdate", birthdate);
            patient.put("named", true);
            for (JSONObject p : Patients.persons(store, patientGuid)) {
                if (p.getIntValue("relation_code") == Patients.RELATION_SELF) {
                    p.put("name", name);
                    p.put("gender", gender);
                    p.put("birthdate", birthdate);
                }
            }
        }
        return card(store, guid, patient);
    }

    /** A "y-M-d" date as yyyy-MM-dd; refused when it is no date or lies ahead. */
    private static String date(String text) throws ApiError {
        Matcher m = DATE.matcher(text.trim());
        try {
            if (m.matches()) {
                LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                        Integer.parseInt(m.group(3)));
                if (d.isAfter(LocalDate.now())) {
                    throw ApiError.badParam("The date of birth cannot lie in the future.");
                }
                return d.toString();
            }
        } catch (java.time.DateTimeException e) {
            // falls through to the refusal
        }
        throw ApiError.badParam("Please enter the date of birth as year-month-day.");
    }

    // ---- prescriptions ---------------------------------------------------------------------

    /**
     * A prescription on the drug form: the patient (by IM user; type 2 names the diagnosis card
     * by its record id in patientName, otherwise patientName is the typed name), the diagnosis and
     * the drugs with their counts, each within the drug's limit. data: prescription_id, total.
     */
    private JSONObject prescribe(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String action = call.param("action", ACTION_PRESCRIBE);
        if (!ACTION_PRESCRIBE.equals(action)) {
            throw ApiError.badParam("Unknown action: " + action);
        }
        JSONObject patient = knownPatientByXbkp(doctor, call.param("patientXbid"));
        String patientName = call.required("patientName", "Please enter the patient's name.");
        if (call.intParam("type", -1) == TYPE_CARD) {
            JSONObject c = storedCard(store, doctor.getString("guid"), patient.getString("patient_guid"));
            if (c == null || !patientName.equals(c.getString("record_id"))) {
                throw ApiError.refused("Please fill in the patient's diagnosis card first.");
            }
            patientName = c.getString("name");
        }
        String diagnosis = call.required("diagnosis", "Please enter the diagnosis.");
        String remarks = call.param("remarks", "");
        if (diagnosis.length() > MAX_TEXT || remarks.length() > MAX_TEXT) {
            throw ApiError.badParam("The diagnosis and remarks can have at most " + MAX_TEXT + " characters.");
        }
        JSONArray drugs = prescribedDrugs(call.arrayParam("drugs"));
        JSONObject rx = savePrescription(doctor, patient, "form", patientName, diagnosis, drugs, remarks);
        JSONObject data = new JSONObject(true);
        data.put("prescription_id", rx.getString("prescription_id"));
        data.put("total", rx.getString("total"));
        return data;
    }

    /**
     * The prescribed drugs checked against the catalogue: each one known, counted from 1 up to
     * its limit. Prices come from the catalogue.
     */
    private JSONArray prescribedDrugs(JSONArray sent) throws ApiError {
        if (sent == null || sent.isEmpty()) {
            throw ApiError.badParam("Please add at least one drug.");
        }
        JSONArray drugs = new JSONArray();
        for (Object o : sent) {
            if (!(o instanceof JSONObject)) {
                throw ApiError.badParam("Each drug must be an object.");
            }
            JSONObject d = (JSONObject) o;
            JSONObject known = store.find("drugs", "id", d.getString("id"));
            if (known == null) {
                throw ApiError.notFound("The drug \"" + d.getString("name") + "\" is not in the catalogue.");
            }
            int count = d.getIntValue("countFromDoctor");
            int limit = known.getIntValue("limitAmount");
            if (count < 1) {
                throw ApiError.badParam("Please enter how many of " + known.getString("name") + " to give.");
            }
            if (limit > 0 && count > limit) {
                throw ApiError.refused("At most " + limit + " " + known.getString("unit") + " of "
                        + known.getString("name") + " can be prescribed.");
            }
            JSONObject line = new JSONObject(true);
            line.put("id", known.getString("id"));
            line.put("name", known.getString("name"));
            line.put("count", count);
            line.put("unit", known.getString("unit"));
            line.put("price", known.getString("price"));
            String dosage = d.getString("dosageFromDoctor");
            line.put("dosage", dosage == null || dosage.isEmpty() ? known.getString("dosage") : dosage);
            drugs.add(line);
        }
        return drugs;
    }

    /** Keeps a prescription and adds it to the patient's records. */
    private JSONObject savePrescription(JSONObject doctor, JSONObject patient, String kind, String patientName,
                                        String diagnosis, JSONArray drugs, String remarks) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : drugs) {
            JSONObject line = (JSONObject) o;
            total = total.add(new BigDecimal(line.getString("price")).multiply(BigDecimal.valueOf(line.getIntValue("count"))));
        }
        String totalText = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JSONObject rx = new JSONObject(true);
        rx.put("prescription_id", "RX" + store.nextId("prescription"));
        rx.put("doctor_guid", doctor.getString("guid"));
        rx.put("patient_guid", patient.getString("patient_guid"));
        rx.put("kind", kind);
        rx.put("patient_name", patientName);
        rx.put("diagnosis", diagnosis);
        rx.put("drugs", drugs);
        rx.put("remarks", remarks);
        rx.put("total", totalText);
        rx.put("time", Store.now());
        store.list("prescriptions").add(rx);

        JSONArray details = new JSONArray();
        details.add(Patients.keyValue("Doctor", doctor.getString("doctor_name")));
        details.add(Patients.keyValue("Patient", patientName));
        for (Object o : drugs) {
            JSONObject line = (JSONObject) o;
            details.add(Patients.keyValue(line.getString("name"), line.getIntValue("count") + " " + line.getString("unit")
                    + (line.getString("dosage") == null ? "" : ", " + line.getString("dosage"))));
        }
        if (!drugs.isEmpty()) {
            details.add(Patients.keyValue("Total", totalText));
        }
        if (remarks != null && !remarks.isEmpty()) {
            details.add(Patients.keyValue("Remarks", remarks));
        }
        JSONObject record = Patients.addRecord(store, Patients.self(store, patient.getString("patient_guid"))
                        .getString("person_id"), RECORD_PRESCRIPTION, "Prescription: " + diagnosis,
                store.hospitalName(doctor.getString("hospital_guid")), store.departmentName(doctor), diagnosis, details);
        record.put("prescription_id", rx.getString("prescription_id"));
        rx.put("record_id", record.getString("id"));
        return rx;
    }

    /** The patient's data that a medication suggestion starts from. */
    private JSONObject suggestedUserInfo(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject patient = knownPatientByXbkp(doctor, call.param("xbkpUser"));
        JSONObject data = new JSONObject(true);
        data.put("name", patient.getString("name"));
        data.put("phone", patient.getString("mobile"));
        int age = HomeApi.age(patient.getString("birthdate"));
        data.put("age", age < 0 ? "" : String.valueOf(age));
        data.put("sex", patient.getIntValue("gender"));
        return data;
    }

    /**
     * A medication suggestion (suggest: the app's Suggest as JSON: name, phone, age, sex, info,
     * medicines, remark). data.suggest_id.
     */
    private JSONObject suggestedSubmit(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject patient = knownPatientByXbkp(doctor, call.param("xbkpUser"));
        JSONObject suggest;
        try {
            suggest = JSON.parseObject(call.required("suggest", "The suggestion is missing."));
        } catch (RuntimeException e) {
            throw ApiError.badParam("The suggestion must be a JSON object.");
        }
        String name = suggest.getString("name");
        String phone = suggest.getString("phone");
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.badParam("Please enter the patient's name.");
        }
        if (phone == null || !MOBILE.matcher(phone.trim()).matches()) {
            throw ApiError.badParam("Please enter a valid 11-digit mobile number.");
        }
        JSONArray medicines = suggest.getJSONArray("medicines");
        if (medicines == null || medicines.isEmpty()) {
            throw ApiError.badParam("Please add at least one medication suggestion.");
        }
        JSONArray sent = new JSONArray();
        for (Object o : medicines) {
            JSONObject m = o instanceof JSONObject ? ((JSONObject) o).clone() : new JSONObject();
            if (m.getIntValue("countFromDoctor") < 1) {
                m.put("countFromDoctor", 1);
            }
            if (m.getString("dosageFromDoctor") == null || m.getString("dosageFromDoctor").isEmpty()) {
                String use = m.getString("useNum") == null ? "" : (m.getString("useNum") + " "
                        + (m.getString("useNumUnit") == null ? "" : m.getString("useNumUnit"))).trim();
                String dosage = m.getString("dosage") == null ? "" : m.getString("dosage");
                m.put("dosageFromDoctor", (use + " " + dosage).trim());
            }
            sent.add(m);
        }
        JSONArray drugs = prescribedDrugs(sent);
        String illness = suggest.getString("info");
        String diagnosis = illness == null || illness.trim().isEmpty() ? "Medication suggestion" : illness.trim();
        if (diagnosis.length() > MAX_TEXT) {
            throw ApiError.badParam("The description can have at most " + MAX_TEXT + " characters.");
        }
        String remark = suggest.getString("remark");
        JSONObject rx = savePrescription(doctor, patient, "suggest", name.trim(), diagnosis, drugs,
                remark == null ? "" : remark);
        rx.put("phone", phone.trim());
        JSONObject data = new JSONObject(true);
        data.put("suggest_id", rx.getString("prescription_id"));
        return data;
    }

    /**
     * A photographed prescription (multipart: phone, xbkpUser, hospitalGuid, token and 1 to 9
     * pictures). Refusals are HTTP 4xx with the message as text: the app shows that body.
     */
    private JSONObject submitPicture(Call call) throws ApiError {
        JSONObject doctor = call.doctorOrNull();
        if (doctor == null) {
            throw new HttpRefusal(401, "Your login has expired. Please log in again.");
        }
        try {
            String hospitalGuid = call.param("hospitalGuid");
            if (hospitalGuid != null && !hospitalGuid.equals(doctor.getString("hospital_guid"))) {
                throw ApiError.refused("You can only prescribe for your own hospital.");
            }
            JSONObject patient = knownPatientByXbkp(doctor, call.param("xbkpUser"));
            String phone = call.required("phone", "Please enter the patient's mobile number.");
            if (!MOBILE.matcher(phone).matches()) {
                throw ApiError.badParam("Please enter a valid 11-digit mobile number.");
            }
            List<Call.Upload> photos = new ArrayList<>();
            for (Call.Upload u : call.uploads()) {
                if (u.bytes().length == 0 || !isImage(u.bytes())) {
                    throw ApiError.badParam("The file " + u.fileName() + " is not a picture.");
                }
                photos.add(u);
            }
            if (photos.isEmpty()) {
                throw ApiError.badParam("Please add a photo of the prescription.");
            }
            if (photos.size() > MAX_PHOTOS) {
                throw ApiError.badParam("You can send at most " + MAX_PHOTOS + " photos.");
            }
            JSONObject rx = savePrescription(doctor, patient, "photo", patient.getString("name"),
                    "Prescription photos (" + photos.size() + ")", new JSONArray(), "");
            JSONArray files = new JSONArray();
            for (Call.Upload u : photos) {
                JSONObject f = new JSONObject(true);
                f.put("name", u.fileName());
                f.put("type", u.contentType());
                f.put("size", u.bytes().length);
                files.add(f);
            }
            rx.put("photos", files);
            rx.put("phone", phone);
            JSONObject data = new JSONObject(true);
            data.put("suggest_id", rx.getString("prescription_id"));
            return data;
        } catch (HttpRefusal e) {
            throw e;
        } catch (ApiError e) {
            throw new HttpRefusal(e.code() == ApiError.NOT_FOUND ? 404 : 400, e.getMessage());
        }
    }

    /** JPEG, PNG, GIF or WebP by the first bytes. */
    private static boolean isImage(byte[] b) {
        return (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8)
                || (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
                || (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F')
                || (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P');
    }

    // ---- common remarks --------------------------------------------------------------------

    private List<JSONObject> remarkList(String doctorGuid) {
        return store.where("remarks", r -> doctorGuid.equals(r.getString("doctor_guid")));
    }

    private static JSONObject remark(JSONObject r) {
        JSONObject item = new JSONObject(true);
        item.put("id", r.getString("id"));
        item.put("remark", r.getString("remark"));
        return item;
    }

    private JSONObject remarks(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONArray list = new JSONArray();
        for (JSONObject r : remarkList(doctor.getString("guid"))) {
            list.add(remark(r));
        }
        JSONObject data = new JSONObject(true);
        data.put("remarks", list);
        return data;
    }

    private String remarkText(Call call, String doctorGuid, JSONObject except) throws ApiError {
        String text = call.required("remark", "Please enter the remark.");
        if (text.length() > MAX_REMARK) {
            throw ApiError.badParam("A remark can have at most " + MAX_REMARK + " characters.");
        }
        for (JSONObject r : remarkList(doctorGuid)) {
            if (r != except && text.equals(r.getString("remark"))) {
                throw ApiError.refused("You already have this remark.");
            }
        }
        return text;
    }

    private JSONObject ownRemark(String doctorGuid, String id) throws ApiError {
        JSONObject r = store.find("remarks", "id", id);
        if (r == null || !doctorGuid.equals(r.getString("doctor_guid"))) {
            throw ApiError.notFound("This remark does not exist.");
        }
        return r;
    }

    private JSONObject addRemark(Call call) throws ApiError {
        String guid = call.doctor().getString("guid");
        JSONObject r = new JSONObject(true);
        r.put("id", "R" + store.nextId("remark"));
        r.put("doctor_guid", guid);
        r.put("remark", remarkText(call, guid, null));
        store.list("remarks").add(r);
        return remark(r);
    }

    private JSONObject updateRemark(Call call) throws ApiError {
        String guid = call.doctor().getString("guid");
        JSONObject r = ownRemark(guid, call.required("remarkId", "The remark is missing."));
        r.put("remark", remarkText(call, guid, r));
        return remark(r);
    }

    /** ids: a JSON array of remark ids (["R1","R2"]) or a comma-joined list. */
    private JSONObject deleteRemarks(Call call) throws ApiError {
        String guid = call.doctor().getString("guid");
        String ids = call.required("ids", "Please choose the remarks to delete.");
        List<String> list = new ArrayList<>();
        if (ids.startsWith("[")) {
            for (Object o : call.arrayParam("ids")) {
                list.add(String.valueOf(o));
            }
        } else {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        List<JSONObject> doomed = new ArrayList<>();
        for (String id : list) {
            doomed.add(ownRemark(guid, id));
        }
        store.list("remarks").removeAll(doomed);
        JSONObject data = new JSONObject(true);
        data.put("deleted", doomed.size());
        return data;
    }
}
