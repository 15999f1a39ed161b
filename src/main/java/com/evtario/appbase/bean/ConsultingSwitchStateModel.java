package com.evtario.appbase.bean;

import java.io.Serializable;

/**
 * The doctor's consultation switches. need_consult and need_video_consult are "0" when the
 * service is open and "1" when it is closed (a missing field means the doctor has no such
 * service). close_permit is 1 when the server refuses to close a service, with close_permit_tip
 * saying why; video_schedule is 1 when the doctor has set video consultation hours.
 */
public class ConsultingSwitchStateModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String STATE_OPEN = "0";

    private String need_consult;
    private String need_video_consult;
    private int close_permit;
    private String close_permit_tip;
    private int video_schedule;

    public String getNeed_consult() {
        return need_consult;
    }

    public void setNeed_consult(String need_consult) {
        this.need_consult = need_consult;
    }

    public String getNeed_video_consult() {
        return need_video_consult;
    }

    public void setNeed_video_consult(String need_video_consult) {
        this.need_video_consult = need_video_consult;
    }

    public int getClose_permit() {
        return close_permit;
    }

    public void setClose_permit(int close_permit) {
        this.close_permit = close_permit;
    }

    public String getClose_permit_tip() {
        return close_permit_tip;
    }

    public void setClose_permit_tip(String close_permit_tip) {
        this.close_permit_tip = close_permit_tip;
    }

    public int getVideo_schedule() {
        return video_schedule;
    }

    public void setVideo_schedule(int video_schedule) {
        this.video_schedule = video_schedule;
    }

    public boolean isConsultAvailable() {
        return STATE_OPEN.equals(need_consult);
    }

    public boolean isVideoConsultAvailable() {
        return STATE_OPEN.equals(need_video_consult);
    }

    /** True when the server refused to close a service. */
    public boolean isClosePermit() {
        return close_permit == 1;
    }

    public boolean isVideoSchedule() {
        return video_schedule == 1;
    }
}
