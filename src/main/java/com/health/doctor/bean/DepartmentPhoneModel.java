/*
 * Wraps the phonebook list of DepartmentInfo; toString prints the list, which expands to each
 * entry's full DepartmentInfo.toString, or to "null" when the list is unset.
 */
package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentPhoneModel implements Serializable {
    private static final long serialVersionUID = 7094558840897204624L;
    private List<DepartmentInfo> phonebook;

    public List<DepartmentInfo> getPhonebook() {
        return phonebook;
    }

    public void setPhonebook(List<DepartmentInfo> phonebook) {
        this.phonebook = phonebook;
    }

    @Override
    public String toString() {
        return "DepartmentPhoneModel{" +
                "phonebook=" + phonebook +
                '}';
    }
}
