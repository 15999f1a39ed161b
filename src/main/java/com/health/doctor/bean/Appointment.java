/*
 * Models one entry of appointment_array from the sample: the event name, a TimeInfo block, the
 * patient, the doctor, the address, and a review status with a memo. Identity rests on the guid
 * alone, so equals and hashCode let lists and sets treat two objects with the same guid as one
 * appointment.
 */
package com.health.doctor.bean;

import com.evtario.mvp.articlelist.model.TimeInfo;

import java.io.Serializable;

/**
 *   "data": {
 "appointment_array": [{
 "event_name": "新冠病毒防护指南及心理疏导",
 "time": {
 "activity_code": "0817-13",
 "starttime": "2017.07.06 09:00",
 "status": 0,
 "id": 3,
 "event_id": 13
 },
 "patient_name": "病友姓名",
 "guid": "8beadbfb-45aa-4d91-86a1-78dcbe80da78",
 "address": "医院名字",
 "status": 1,
 "doctor_name": "张医生",
 "doctor_title": "主任医师"
 "department_name": "心血管内科",
 "intro": "接种对象(科室新型肺炎):所有需要接种的人群",
 "memo": "注意防疫"
 }]
 },
 "code": 0,
 "desc": "返回成功"
 }
 */
public class Appointment implements Serializable {
    /**
     * Values of the status field; the default 0 of a new object matches neither constant.
     */
    public static final int STATUS_PASS = 1;// 已通过
    public static final int STATUS_UNPASS = 2;// 未通过
    private static final long serialVersionUID = -5291133037109987880L;
    private String event_name;
    /**
     * Nested time object from the sample; Java serialization of an Appointment needs TimeInfo to
     * be Serializable whenever this field is non-null.
     */
    private TimeInfo time;
    private String patient_name;
    private String guid;
    private String address;
    private int status;// 1=通过,2=未通过
    /**
     * Not in the sample, and nothing here derives it from status; the two are set independently.
     */
    private String status_name;
    private String memo;// 申请未通过时，原因是看memo字段
    private String doctor_name;
    private String doctor_title;
    // 内部手机端的操作所需要的字段
    private String patient_guid;
    private String doctor_guid;

    public TimeInfo getTime() {
        return time;
    }

    public void setTime(TimeInfo time) {
        this.time = time;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDoctor_guid() {
        return doctor_guid;
    }

    public void setDoctor_guid(String doctor_guid) {
        this.doctor_guid = doctor_guid;
    }

    public String getPatient_guid() {
        return patient_guid;
    }

    public void setPatient_guid(String patient_guid) {
        this.patient_guid = patient_guid;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * Equal only to another Appointment whose guid is non-null and equals this one's guid. For
     * example, two objects with guid "a" match whatever their other fields hold, but when the
     * other object's guid is null the result is false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Appointment) {
            Appointment appointment = (Appointment) o;
            return appointment.getGuid() != null ? appointment.getGuid().equals(guid)  : false;
        }
        return false;
    }

    /**
     * Hashes only the guid, with 0 for null, so objects that are equal by guid always share a
     * hash.
     */
    @Override
    public int hashCode() {
        return getGuid() == null ? 0 : getGuid().hashCode();
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
