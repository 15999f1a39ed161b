package com.seldafen.messagecenter.bean;

import java.io.Serializable;

/**
 * A push message: "information" says what it is about (type, params, talkId) and "aps" holds the
 * notification text (title, alert). Field names follow the push payload JSON.
 */
public class PushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private Information information;
    private Aps aps;

    public Information getInformation() {
        return information;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    public Aps getAps() {
        return aps;
    }

    public void setAps(Aps aps) {
        this.aps = aps;
    }

    /** What the message is about. */
    public static class Information implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 500 IM offline, 501 comment (H5 page), 9 video room. */
        private int type;
        /** Type-specific parameter, e.g. the H5 page URL. */
        private String params;
        private String talkId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public String getTalkId() {
            return talkId;
        }

        public void setTalkId(String talkId) {
            this.talkId = talkId;
        }
    }

    /** Notification text. */
    public static class Aps implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String alert;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }
    }
}
