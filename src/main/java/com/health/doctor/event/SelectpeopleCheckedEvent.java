/*
 * Wraps one DoctorInfoUseXbId in a public field set by the constructor.
 */
package com.health.doctor.event;

import com.health.doctor.bean.DoctorInfoUseXbId;

public class SelectpeopleCheckedEvent {

    public DoctorInfoUseXbId mInfo;
    public SelectpeopleCheckedEvent(DoctorInfoUseXbId info) {
        mInfo = info;
    }
}
