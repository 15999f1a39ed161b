package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 "data": {
 "has_unprocessed": 1,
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
public class AppointmentModel implements Serializable {
    private static final long serialVersionUID = 5945731800697629410L;

    /**
     * Appointment.equals compares guid, so contains, indexOf and remove on this list match by guid
     * rather than by identity.
     */
    private List<Appointment> appointment_array;
    /**
     * This is false until set. The getter is named isHas_unprocessed because the field is boolean.
     */
    private boolean has_unprocessed;

    public List<Appointment> getAppointment_array() {
        return appointment_array;
    }

    public void setAppointment_array(List<Appointment> appointment_array) {
        this.appointment_array = appointment_array;
    }

    public boolean isHas_unprocessed() {
        return has_unprocessed;
    }

    public void setHas_unprocessed(boolean has_unprocessed) {
        this.has_unprocessed = has_unprocessed;
    }
}
