package com.health.doctor.appointment114recorddetail;

import java.io.Serializable;

/**
 * Outcome of cancelling a 114 registration: result "1" cancelled, "2" not cancelled, with tips
 * saying why.
 */
public class AppointmentCancelResultModel implements Serializable {
    private static final long serialVersionUID = -1548213779364851307L;

    private String result;
    private String tips;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
