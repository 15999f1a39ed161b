/*
 * Wraps a list of CounselingPriceInfo; the setter keeps the caller's list rather than a copy.
 */
package com.health.doctor.bean;

import java.util.List;

public class CounselingPriceModel {

    private List<CounselingPriceInfo> list;

    public List<CounselingPriceInfo> getList() {
        return list;
    }

    public void setList(List<CounselingPriceInfo> list) {
        this.list = list;
    }
}
