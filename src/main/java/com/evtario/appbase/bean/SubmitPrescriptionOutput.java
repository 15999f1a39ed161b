package com.evtario.appbase.bean;

import java.io.Serializable;

/**
 * The server's answer to a submitted medication suggestion: the id it stored it under.
 */
public class SubmitPrescriptionOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String suggest_id;

    public String getSuggest_id() {
        return suggest_id;
    }

    public void setSuggest_id(String suggest_id) {
        this.suggest_id = suggest_id;
    }
}
