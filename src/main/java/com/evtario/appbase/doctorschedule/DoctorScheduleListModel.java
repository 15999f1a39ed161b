/*
 * Holds today's sessions and the later sessions as two separate lists.
 */
package com.evtario.appbase.doctorschedule;

import java.io.Serializable;
import java.util.List;

/**
 * A doctor's schedule: today's sessions (currday_schedule_array) and the later ones
 * (schedule_array).
 */
public class DoctorScheduleListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Neither list gets a default, so either getter may return null when no list was set.
     */
    private List<DoctorSchedule> currday_schedule_array;
    private List<DoctorSchedule> schedule_array;

    public List<DoctorSchedule> getCurrday_schedule_array() {
        return currday_schedule_array;
    }

    public void setCurrday_schedule_array(List<DoctorSchedule> currday_schedule_array) {
        this.currday_schedule_array = currday_schedule_array;
    }

    public List<DoctorSchedule> getSchedule_array() {
        return schedule_array;
    }

    public void setSchedule_array(List<DoctorSchedule> schedule_array) {
        this.schedule_array = schedule_array;
    }
}
