package com.evtario.appbase.doctorschedule;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One clinic session of a doctor: date ("2024-05-20"), week (day name), period (e.g. "Morning"),
 * clinic_type (e.g. "Expert clinic") and address. isCurrent is 1 for today's sessions (set by
 * the screen). A schedule with neither date nor period is the blank row between today's
 * sessions and the later ones.
 */
public class DoctorSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date;
    private String week;
    private String period;
    private String clinic_type;
    private String address;
    private int isCurrent;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getClinic_type() {
        return clinic_type;
    }

    public void setClinic_type(String clinic_type) {
        this.clinic_type = clinic_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public boolean isToday() {
        return isCurrent == 1;
    }

    /** True for the blank separator row. */
    public boolean isBlank() {
        return TextUtils.isEmpty(date) && TextUtils.isEmpty(period);
    }
}
