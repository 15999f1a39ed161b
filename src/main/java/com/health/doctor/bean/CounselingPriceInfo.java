package com.health.doctor.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One consulting fee: type ("1" visiting, "2" telephone, "4" video), the service name, the price
 * the doctor edits and its unit. Two entries are equal when their types are equal, so a probe that
 * carries only a type finds the entry of that type with indexOf.
 */
public class CounselingPriceInfo implements Serializable {
    private static final long serialVersionUID = -2473926614523095071L;

    private String type;
    private String name;
    private String price;
    private String unit;

    public CounselingPriceInfo() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CounselingPriceInfo)) {
            return false;
        }
        return TextUtils.equals(type, ((CounselingPriceInfo) o).type);
    }

    @Override
    public int hashCode() {
        return type == null ? 0 : type.hashCode();
    }
}
