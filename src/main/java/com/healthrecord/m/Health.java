package com.healthrecord.m;

/**
 * One health record entry. Its type says what it is and where it opens: "1" outpatient visit and
 * "2" hospital stay (native detail), "3" inspection, "4" test, "5" examination and "8" drug
 * prescription (web pages).
 */
public class Health {

    private String id;
    private String type;
    private String title;
    private String time;
    private String hospital;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
