/*
 * Carries a remark and a REMART_TYPE_* operation code to RemarkActivity, which ignores events
 * whose remark is null.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import com.evtario.appbase.bean.Remark;

public class RemarkEvent {

    public Remark mRemark;
    public int mOPT;

    public RemarkEvent(Remark remark, int opt) {
        mRemark = remark;
        mOPT = opt;
    }
}
