package com.health.doctor.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One personal label: id ("1" or "2"), the label text the doctor edits and an explanation shown
 * with it. Equality is by id, so a probe that carries only an id finds its entry with indexOf.
 */
public class PersonalLabelInfo implements Serializable {
    private static final long serialVersionUID = 6179204881270935218L;

    private String id;
    private String label;
    private String explain;

    public PersonalLabelInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersonalLabelInfo)) {
            return false;
        }
        return TextUtils.equals(id, ((PersonalLabelInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
