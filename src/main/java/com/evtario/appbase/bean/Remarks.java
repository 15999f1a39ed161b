package com.evtario.appbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's common remarks: {"remarks": [Remark, ...]}.
 */
public class Remarks implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Remark> remarks;

    /** Never null: no remarks gives an empty list. */
    public List<Remark> getRemarks() {
        if (remarks == null) {
            remarks = new ArrayList<>();
        }
        return remarks;
    }

    public void setRemarks(List<Remark> remarks) {
        this.remarks = remarks;
    }
}
