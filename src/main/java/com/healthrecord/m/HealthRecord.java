package com.healthrecord.m;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one year. Two groups of the same year are equal, so pages can be merged by year.
 */
public class HealthRecord {

    private String year;
    private List<Health> list = new ArrayList<>();

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<Health> getList() {
        return list;
    }

    public void setList(List<Health> list) {
        this.list = list == null ? new ArrayList<Health>() : list;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HealthRecord && TextUtils.equals(year, ((HealthRecord) o).year);
    }

    @Override
    public int hashCode() {
        return year == null ? 0 : year.hashCode();
    }
}
