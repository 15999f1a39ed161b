/*
 * Wraps a medicine list in a Java-serializable holder. The getter returns the stored list itself,
 * which stays null until set.
 */
package com.health.doctor.bean;

import com.evtario.appbase.bean.DrugInfo;

import java.io.Serializable;
import java.util.List;

public class DrugsListModel implements Serializable {
    private static final long serialVersionUID = -5379779320308019106L;
    private List<DrugInfo> medicine;

    public List<DrugInfo> getMedicine() {
        return medicine;
    }

    public void setMedicine(List<DrugInfo> medicine) {
        this.medicine = medicine;
    }
}
