/*
 * Wraps one BasePeopleInfoUseXbId in a public field set at construction.
 */
package com.health.doctor.event;

import com.health.doctor.bean.BasePeopleInfoUseXbId;

public class RemoveCheckedEvent {

    public BasePeopleInfoUseXbId mInfo = null;

    public RemoveCheckedEvent(BasePeopleInfoUseXbId info) {
        mInfo = info;
    }
}
