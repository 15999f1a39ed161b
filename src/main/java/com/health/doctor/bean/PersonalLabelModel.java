/*
 * Holds one list of PersonalLabelInfo entries, which stays null until setList is called.
 */
package com.health.doctor.bean;

import java.util.List;

public class PersonalLabelModel {

    private List<PersonalLabelInfo> list;

    public List<PersonalLabelInfo> getList() {
        return list;
    }

    public void setList(List<PersonalLabelInfo> list) {
        this.list = list;
    }
}
