/*
 * Part of the backend stand-in (stubs/server): the doctor's patient groups and group chats. It
 * stands in for the doctor app server's api/group/* endpoints (the groups, a patient's groups,
 * creating, renaming, filling and deleting a group, a group's members) and api/im/doCreateGroupChat
 * (an IM group of patients and colleagues) and api/im/doGroupSendMessage (one message sent to each of
 * a group's patients). Every doctor has two system groups: "important
 * patients" (group_type 0, its members are the patients marked important) and "contracted
 * patients" (group_type 2, family doctor contracts, kept by the service); the doctor's own groups
 * have group_type 1.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class GroupApi {

    static final int TYPE_IMPORTANT = 0;
    static final int TYPE_CUSTOM = 1;
    static final int TYPE_SIGNED = 2;
    /** The app lets a doctor keep at most 49 own groups. */
    static final int MAX_CUSTOM_GROUPS = 49;
    static final int MAX_GROUP_NAME = 20;
    /** The app builds chat names of at most 20 characters. */
    static final int MAX_CHAT_NAME = 20;
    private static final int MAX_GROUP_MEMBERS = 100;
    private static final int MAX_MESSAGE = 500;

    private final Store store;

    GroupApi(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("api/group/getGroupArray", this::groupArray);
        server.route("api/group/setGroupArray", this::setGroupArray);
        server.route("api/group/createOrUpdateGroup", this::createOrUpdate);
        server.route("api/group/deleteGroup", this::delete);
        server.route("api/group/getGroupMemberList", this::members);
        server.route("api/im/doCreateGroupChat", this::createGroupChat);
        server.route("api/im/doGroupSendMessage", this::groupSend);
    }

    // ---- shared with the patient endpoints -------------------------------------------------

    /** The doctor's groups: the important group first (created when missing), then by type and id. */
    static List<JSONObject> groups(Store store, String doctorGuid) {
        List<JSONObject> list = store.where("groups", g -> doctorGuid.equals(g.getString("doctor_guid")));
        if (list.stream().noneMatch(g -> g.getIntValue("group_type") == TYPE_IMPORTANT)) {
            JSONObject important = new JSONObject(true);
            important.put("group_id", store.nextId("group"));
            important.put("doctor_guid", doctorGuid);
            important.put("group_name", "Important patients");
            important.put("group_type", TYPE_IMPORTANT);
            store.list("groups").add(important);
            list.add(important);
        }
        list.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("group_type") == TYPE_CUSTOM ? 1 : 0)
                .thenComparingInt(g -> g.getIntValue("group_type"))
                .thenComparingInt(g -> g.getIntValue("group_id")));
        return list;
    }

    /** The patient guids of a group that are on the doctor's list, in list (pinyin) order. */
    static List<String> memberGuids(Store store, JSONObject group) {
        String doctorGuid = group.getString("doctor_guid");
        List<String> result = new ArrayList<>();
        JSONArray members = group.getJSONArray("members");
        for (JSONObject f : Patients.friends(store, doctorGuid)) {
            String guid = f.getString("patient_guid");
            boolean in = group.getIntValue("group_type") == TYPE_IMPORTANT
                    ? f.getBooleanValue("important")
                    : members != null && members.contains(guid);
            if (in) {
                result.add(guid);
            }
        }
        return result;
    }

    /** The doctor's own groups the patient is in. */
    static List<JSONObject> groupsOf(Store store, String doctorGuid, String patientGuid) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject g : groups(store, doctorGuid)) {
            JSONArray members = g.getJSONArray("members");
            if (g.getIntValue("group_type") == TYPE_CUSTOM && members != null && members.contains(patientGuid)) {
                result.add(g);
            }
        }
        return result;
    }

    /** A group as the app's PatientGroupInfo (numbers). */
    static JSONObject patientGroupInfo(Store store, JSONObject g) {
        JSONObject info = new JSONObject(true);
        info.put("group_id", g.getIntValue("group_id"));
        info.put("group_name", g.getString("group_name"));
        info.put("number_count", memberGuids(store, g).size());
        info.put("group_type", g.getIntValue("group_type"));
        return info;
    }

    /** A group as the app's GroupInfo (id and count as text). */
    static JSONObject groupInfo(Store store, JSONObject g) {
        JSONObject info = new JSONObject(true);
        info.put("group_id", g.getString("group_id"));
        info.put("group_name", g.getString("group_name"));
        info.put("number_count", String.valueOf(memberGuids(store, g).size()));
        info.put("group_type", g.getIntValue("group_type"));
        return info;
    }

    private JSONObject ownGroup(JSONObject doctor, String groupId) throws ApiError {
        if (groupId == null) {
            throw ApiError.badParam("The group is missing.");
        }
        JSONObject g = store.find("groups", "group_id", groupId);
        if (g == null || !doctor.getString("guid").equals(g.getString("doctor_guid"))) {
            throw ApiError.notFound("This group does not exist.");
        }
        return g;
    }

    private List<JSONObject> customGroups(String doctorGuid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : groups(store, doctorGuid)) {
            if (g.getIntValue("group_type") == TYPE_CUSTOM) {
                list.add(g);
            }
        }
        return list;
    }

    private JSONObject customGroupNamed(String doctorGuid, String name) {
        for (JSONObject g : customGroups(doctorGuid)) {
            if (name.equals(g.getString("group_name"))) {
                return g;
            }
        }
        return null;
    }

    private JSONObject newCustomGroup(String doctorGuid, String name) throws ApiError {
        checkName(name);
        if (customGroups(doctorGuid).size() >= MAX_CUSTOM_GROUPS) {
            throw ApiError.refused("You can have at most " + MAX_CUSTOM_GROUPS + " groups of your own.");
        }
        JSONObject g = new JSONObject(true);
        g.put("group_id", store.nextId("group"));
        g.put("doctor_guid", doctorGuid);
        g.put("group_name", name);
        g.put("group_type", TYPE_CUSTOM);
        g.put("members", new JSONArray());
        store.list("groups").add(g);
        return g;
    }

    private static void checkName(String name) throws ApiError {
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.badParam("Please enter a group name.");
        }
        if (name.length() > MAX_GROUP_NAME) {
            throw ApiError.badParam("A group name can have at most " + MAX_GROUP_NAME + " characters.");
        }
    }

    // ---- endpoints -------------------------------------------------------------------------

    /** The doctor's own groups, the ones a patient can be put in. */
    private JSONObject groupArray(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONArray list = new JSONArray();
        for (JSONObject g : customGroups(doctor.getString("guid"))) {
            list.add(groupInfo(store, g));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /**
     * Puts the patient in exactly the given groups ([{groupId, groupName}], groupId "0" or absent
     * for a new one; a new name that an own group has already means that group) and takes him out
     * of the doctor's other own groups. data.list: the patient's groups now.
     */
    private JSONObject setGroupArray(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String patientGuid = call.required("patientGuid", "The patient is missing.");
        Patients.requireFriend(store, doctor, patientGuid);
        JSONArray wanted = call.arrayParam("groups");
        // by identity: the records change while they are compared
        Set<JSONObject> chosen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : wanted) {
            if (!(o instanceof JSONObject)) {
                throw ApiError.badParam("Each group must be an object with groupId and groupName.");
            }
            JSONObject w = (JSONObject) o;
            String id = w.getString("groupId");
            String name = w.getString("groupName");
            JSONObject g;
            if (id == null || id.isEmpty() || "0".equals(id)) {
                checkName(name);
                g = customGroupNamed(guid, name.trim());
                if (g == null) {
                    g = newCustomGroup(guid, name.trim());
                }
            } else {
                g = ownGroup(doctor, id);
                if (g.getIntValue("group_type") != TYPE_CUSTOM) {
                    throw ApiError.refused("Patients join the group \"" + g.getString("group_name") + "\" on their own.");
                }
            }
            chosen.add(g);
        }
        for (JSONObject g : customGroups(guid)) {
            JSONArray members = g.getJSONArray("members");
            if (members == null) {
                members = new JSONArray();
                g.put("members", members);
            }
            if (chosen.contains(g)) {
                if (!members.contains(patientGuid)) {
                    members.add(patientGuid);
                }
            } else {
                members.remove(patientGuid);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject g : groupsOf(store, guid, patientGuid)) {
            list.add(groupInfo(store, g));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /**
     * Creates a group (no groupId) or replaces a group's name and members (patientIdArray: the
     * patients' guids, comma-joined). For the important group the members are the patients marked
     * important; contracted patients are kept by the service. data: the group.
     */
    private JSONObject createOrUpdate(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String id = call.param("groupId");
        String name = call.param("groupName");
        List<String> memberGuids = new ArrayList<>();
        for (String p : call.param("patientIdArray", "").split(",")) {
            String patientGuid = p.trim();
            if (!patientGuid.isEmpty() && !memberGuids.contains(patientGuid)) {
                Patients.requireFriend(store, doctor, patientGuid);
                memberGuids.add(patientGuid);
            }
        }
        if (memberGuids.size() > MAX_GROUP_MEMBERS) {
            throw ApiError.refused("A group can have at most " + MAX_GROUP_MEMBERS + " patients.");
        }
        JSONObject g;
        if (id == null || "0".equals(id)) {
            checkName(name);
            if (customGroupNamed(guid, name.trim()) != null) {
                throw ApiError.refused("You already have a group named \"" + name.trim() + "\".");
            }
            g = newCustomGroup(guid, name.trim());
        } else {
            g = ownGroup(doctor, id);
            int type = g.getIntValue("group_type");
            if (type == TYPE_SIGNED) {
                throw ApiError.refused("Contracted patients are kept by the family doctor service.");
            }
            if (type == TYPE_IMPORTANT) {
                for (JSONObject f : Patients.friends(store, guid)) {
                    f.put("important", memberGuids.contains(f.getString("patient_guid")));
                }
                return patientGroupInfo(store, g);
            }
            checkName(name);
            JSONObject same = customGroupNamed(guid, name.trim());
            if (same != null && same != g) {
                throw ApiError.refused("You already have a group named \"" + name.trim() + "\".");
            }
            g.put("group_name", name.trim());
        }
        g.put("members", new JSONArray(new ArrayList<>(memberGuids)));
        return patientGroupInfo(store, g);
    }

    /** Deletes one of the doctor's own groups; the patients stay on the list. */
    private JSONObject delete(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject g = ownGroup(doctor, call.param("groupId"));
        if (g.getIntValue("group_type") != TYPE_CUSTOM) {
            throw ApiError.refused("The group \"" + g.getString("group_name") + "\" cannot be deleted.");
        }
        store.list("groups").remove(g);
        return new JSONObject(true);
    }

    /** The patients of one of the doctor's groups. */
    private JSONObject members(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        JSONObject g = ownGroup(doctor, call.param("groupId"));
        JSONArray list = new JSONArray();
        for (String patientGuid : memberGuids(store, g)) {
            list.add(Patients.patientInfo(store, Patients.friend(store, doctor.getString("guid"), patientGuid)));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /**
     * An IM group chat of the doctor and the given IM users (patients on the doctor's list or
     * colleagues of the hospital). data: groupId, groupAvatar, groupName and the members.
     */
    private JSONObject createGroupChat(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String guid = doctor.getString("guid");
        String name = call.required("groupName", "Please enter a name for the group chat.");
        if (name.length() > MAX_CHAT_NAME) {
            throw ApiError.badParam("A group chat name can have at most " + MAX_CHAT_NAME + " characters.");
        }
        Set<String> members = new LinkedHashSet<>();
        members.add(doctor.getString("xbkp_user"));
        for (String x : call.param("xbkpUserIds", "").split(",")) {
            String xbkp = x.trim();
            if (xbkp.isEmpty() || members.contains(xbkp)) {
                continue;
            }
            JSONObject patient = store.find("patients", "xbkp_user", xbkp);
            JSONObject colleague = store.find("doctors", "xbkp_user", xbkp);
            boolean ok = (patient != null && Patients.friend(store, guid, patient.getString("patient_guid")) != null)
                    || (colleague != null && doctor.getString("hospital_guid").equals(colleague.getString("hospital_guid")));
            if (!ok) {
                throw ApiError.refused("You can only add your patients and colleagues to a group chat.");
            }
            members.add(xbkp);
        }
        if (members.size() < 2) {
            throw ApiError.badParam("Please choose the members of the group chat.");
        }
        String groupId = "xbg_" + store.nextId("chat_group");
        JSONObject chat = new JSONObject(true);
        chat.put("groupId", groupId);
        chat.put("groupName", name);
        chat.put("groupAvatar", "files/img/" + groupId + ".png");
        chat.put("owner", doctor.getString("xbkp_user"));
        chat.put("members", new JSONArray(new ArrayList<>(members)));
        chat.put("create_time", Store.now());
        store.list("chat_groups").add(chat);
        return chat.clone();
    }

    /**
     * Sends one message to each recipient (ids and roles comma-joined, pairwise: a patient on the
     * doctor's list with role PATIENT, a colleague with role DOCTOR) and keeps it. data: the
     * message id and the number of recipients.
     */
    private JSONObject groupSend(Call call) throws ApiError {
        JSONObject doctor = call.doctor();
        String content = call.required("content", "Please enter the message.");
        if (content.length() > MAX_MESSAGE) {
            throw ApiError.badParam("A message can have at most " + MAX_MESSAGE + " characters.");
        }
        String[] ids = call.required("ids", "Please choose the recipients.").split(",");
        String[] roles = call.param("roles", "").split(",");
        if (roles.length != ids.length) {
            throw ApiError.badParam("Each recipient needs a role.");
        }
        JSONArray recipients = new JSONArray();
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i].trim();
            String role = roles[i].trim();
            if ("PATIENT".equals(role)) {
                Patients.requireFriend(store, doctor, id);
            } else if ("DOCTOR".equals(role)) {
                JSONObject colleague = store.doctorByGuid(id);
                if (colleague == null || !doctor.getString("hospital_guid").equals(colleague.getString("hospital_guid"))) {
                    throw ApiError.refused("You can only write to your patients and colleagues.");
                }
            } else {
                throw ApiError.badParam("Unknown role: " + role);
            }
            JSONObject r = new JSONObject(true);
            r.put("id", id);
            r.put("role", role);
            recipients.add(r);
        }
        JSONObject message = new JSONObject(true);
        message.put("message_id", "GM" + store.nextId("group_message"));
        message.put("doctor_guid", doctor.getString("guid"));
        message.put("recipients", recipients);
        message.put("content", content);
        message.put("time", Store.now());
        store.list("group_messages").add(message);
        JSONObject data = new JSONObject(true);
        data.put("message_id", message.getString("message_id"));
        data.put("count", recipients.size());
        return data;
    }
}
