package com.health.doctor.publisharticle.model;

import java.io.Serializable;

/**
 * The article just published: its id and the page that shows it.
 */
public class TalkInfo implements Serializable {
    private static final long serialVersionUID = 1906346380373612006L;

    private String talkId;
    private String talkLink;

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getTalkLink() {
        return talkLink;
    }

    public void setTalkLink(String talkLink) {
        this.talkLink = talkLink;
    }
}
