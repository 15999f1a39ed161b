package com.evtario.appbase.event;

import com.evtario.appbase.bean.DrugInfo;

/**
 * A chosen drug's delete button was tapped; the prescription screen asks and removes it.
 */
public class RemoveSelectDrugEvent {

    private final DrugInfo mDrugInfo;

    public RemoveSelectDrugEvent(DrugInfo drugInfo) {
        mDrugInfo = drugInfo;
    }

    public DrugInfo getmDrugInfo() {
        return mDrugInfo;
    }
}
