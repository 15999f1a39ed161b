/*
 * Message carrying the DrugInfo to add; the final reference is set once in the constructor.
 */
package com.health.doctor.event;

import com.evtario.appbase.bean.DrugInfo;

public class AddDrugsEvent {

    private final DrugInfo mDrugInfo;

    public AddDrugsEvent(DrugInfo info) {
        mDrugInfo = info;
    }

    public DrugInfo getmDrugInfo() {
        return mDrugInfo;
    }
}
