/*
 * Holds one DrugInfo, fixed when the event is built, for whoever receives the event; it carries
 * nothing else.
 */
package com.health.doctor.prescriptionv2.channel;

import com.evtario.appbase.bean.DrugInfo;

public class RemoveMedicationSuggestionEvent {
    private final DrugInfo mMedicines;

    public RemoveMedicationSuggestionEvent(final DrugInfo medicines) {
        mMedicines = medicines;
    }

    public DrugInfo getMedicines() {
        return mMedicines;
    }
}
