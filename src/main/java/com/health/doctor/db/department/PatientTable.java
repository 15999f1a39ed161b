/*
 * Names the local tables and derives content-provider paths, MIME types and integer match codes
 * from each constant. A table's directory code is ordinal*2 and its single-item code is
 * ordinal*2+1, so fromCode divides by two to recover the constant. For example,
 * TBDepartmentCategory (ordinal 3) gets codes 6 and 7, and fromCode(7) gives index 3.
 */
package com.health.doctor.db.department;

import android.content.ContentResolver;

public enum PatientTable {

    TBAccount,
    TBPatientInfo,
    TBHospitalInfo,
    TBDepartmentCategory,
    TBDepartmentInfo,
    TBDoctorInfo;

    public String getTableName() {
        return name();
    }

    public String getPathForId() {
        return getTableName() + "/#";
    }

    public int getCodeForId() {
        // Reordering or inserting constants shifts every code, because codes come from ordinal().
        return this.ordinal() * 2 + 1;
    }

    public String getPath() {
        return getTableName();
    }

    public int getCode() {
        return this.ordinal() * 2;
    }

    public String getContentType() {
        // The path gets a trailing "s" for the directory type, e.g. ".../TBAccounts".
        return ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + getPath() + "s";
    }

    public String getContentItemType() {
        return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + getPath();
    }

    public static boolean isContentDirType(int code) {
        // Even codes are directory codes and odd codes are single-item codes, matching getCode and
        // getCodeForId.
        return code % 2 == 0;
    }

    public static PatientTable fromCode(int code) {
        int index = code / 2;
        // Java integer division truncates toward zero, so -1/2 is 0 and passes this check.
        if (index < 0 || index >= values().length)
            throw new IllegalArgumentException("Unkown code:" + code);
        return values()[index];
    }

}
