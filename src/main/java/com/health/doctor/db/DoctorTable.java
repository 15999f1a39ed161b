/*
 * Lists the local tables and derives codes from each constant's position: an even code for the
 * whole table and the next odd code for one row. fromCode maps either code back to its constant.
 * The content-type strings follow the Android cursor dir/item pattern.
 */
package com.health.doctor.db;

/**Description:单个表枚举<br>
 * 
 * */
public enum DoctorTable {

    TBAccount, TBDoctorInfo, TBMessageTime, TBMessageDraft, TBXBGroupExtInfo;

    public String getTableName() {
        return name();
    }

    /** 表路径/表名/# */
    public String getPathForId() {
        return getTableName() + "/#";
    }

    /** 表code */
    public int getCodeForId() {
        // For example, TBMessageTime has ordinal 2, so its row code is 5 and its table code from
        // getCode is 4.
        return ordinal() * 2 + 1;
    }

    /** 表路径/表名 */
    public String getPath() {
        return getTableName();
    }

    /** 表typeCode */
    public int getCode() {
        return ordinal() * 2;
    }

    /** 表类型/表名s */
    public String getContentType() {
        return "vnd.android.cursor.dir/" + getPath() + "s";
    }

    /**表类型/表名*/
    public String getContentItemType() {
        return "vnd.android.cursor.item/" + getPath();
    }

    /** 该类型是否是表名类型 */
    public static boolean isContentDirType(int code) {
        return (code % 2 == 0);
    }

    /** 从code获取tableName. <br>
     *  @throws IllegalArgumentException if can't find */
    public static DoctorTable fromCode(int code){
        // Integer division folds both codes of a table onto its ordinal, so 4 and 5 both give 2,
        // which is TBMessageTime.
        int ord = code / 2;
        if (ord < 0 || ord >= values().length) {
            throw new IllegalArgumentException("Unkown code:" + code);
        } else {
            return values()[ord];
        }
    }

}
