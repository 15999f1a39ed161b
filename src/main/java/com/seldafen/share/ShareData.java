package com.seldafen.share;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The doctor's card as shared: who (name, title, hospital, department, avatar) and the card page
 * (url). Parsed from the "data" object of the doctor QR-code response.
 */
public class ShareData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String doctor_name;
    private String title;
    private String hospital_name;
    private String department_name;
    private String avatar;
    private String url;

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Share title: name and title, e.g. "Dr. Li Chief physician". */
    public String getShareTitle() {
        return join(doctor_name, title);
    }

    /** Share text: hospital and department. */
    public String getShareDescription() {
        return join(hospital_name, department_name);
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }
}
