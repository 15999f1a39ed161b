/*
 * Describes a department, filled either from the sample payloads or from rows of the
 * DepartmentInfoDB table. buildDepartmentInfo turns an object into ContentValues for four columns,
 * and parseDepartmentList and parseDepartmentInfo read rows back, so only id, name and app_number
 * survive a round trip through the table. Identity is id plus dept_name, and the pinyin accessors
 * inherited from CommonInfo read and write dept_pinyin.
 */
package com.health.doctor.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.health.doctor.db.department.DepartmentInfoDB;
import com.evtario.appbase.sort.CommonInfo;
import com.seldafen.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 "dept": [{
 "id": "488980130",
 "name": "诊断科室",
 "dept_name": "妇科",
 "dept_pinyin": "fuke"
 }, {
 "id": "488982004",
 "name": "诊断科室",
 "dept_name": "产科",
 "dept_pinyin": "chanke"
 }, {
 "id": "496783627",
 "name": "诊断科室",
 "dept_name": "产后保健",
 "dept_pinyin": "chanhoubaojian"
 }]

 --------------------------- 上面是接口定位 ---------------------------

 "dept": [{
 "id": "4",
 "name": "内科",
 "telephone": ""
 }, {
 "id": "5",
 "name": "产科",
 "telephone": ""
 }, {
 "id": "8",
 "name": "外科",
 "telephone": ""
 }]
 }
 */
public class DepartmentInfo extends CommonInfo implements Serializable {


    private static final long serialVersionUID = -7609447014684207692L;

    private int id;
    private int app_number; // 总接诊条数
    private int parent_id;
    private String name ;// 分类科室名称
    private String dept_name; // 科室名称
    private String dept_pinyin;
    private String telephone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getApp_number() {
        return app_number;
    }

    public void setApp_number(int app_number) {
        this.app_number = app_number;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_pinyin() {
        return dept_pinyin;
    }

    public void setDept_pinyin(String dept_pinyin) {
        this.dept_pinyin = dept_pinyin;
    }

    /**
     * Overrides CommonInfo's pinyin accessors so that they use dept_pinyin; for example,
     * setPinyin("fuke") makes getDept_pinyin return "fuke".
     */
    @Override
    public String getPinyin() {
        return dept_pinyin;
    }

    @Override
    public void setPinyin(String pinyin) {
        this.dept_pinyin = pinyin;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Maps the category id and the object's id, name and app_number onto DepartmentInfoDB columns;
     * dept_name, dept_pinyin, parent_id and telephone are not stored.
     */
    public static ContentValues buildDepartmentInfo(Context context, int departCategoryId, DepartmentInfo departmentInfo) {

        ContentValues values = new ContentValues();
        values.put(DepartmentInfoDB.Columns.DEPARTMENT_CATEGORY_ID.getName(), departCategoryId);
        values.put(DepartmentInfoDB.Columns.DEPARTMENT_ID.getName(), departmentInfo.getId());
        values.put(DepartmentInfoDB.Columns.DEPARTMENT_NAME.getName(), departmentInfo.getName());
        values.put(DepartmentInfoDB.Columns.DEPARTMENT_APP_NUMBER.getName(), departmentInfo.getApp_number());

        return values;
    }

    /**
     * Returns null after logging when the cursor is null; otherwise it walks every row from the
     * first, so an empty cursor yields an empty list. The cursor is closed before returning, so
     * the caller must not read it afterwards.
     */
    public static List<DepartmentInfo> parseDepartmentList(Cursor c) {

        if (c == null) {
            Logger.e("DepartmentInfo", "cursor is null");
            return null;
        }

        List<DepartmentInfo> departmentlist = new ArrayList<DepartmentInfo>();

        // moveToFirst returns false on an empty result, which skips the do-while; without this
        // check the loop body would read a row that does not exist.
        if (c.moveToFirst()) {
            do {
                DepartmentInfo department = parseDepartmentInfo(c);
                departmentlist.add(department);
            } while (c.moveToNext());
        }
        c.close();
        return departmentlist;
    }

    /**
     * Reads the cursor's current row without moving it; dept_name stays null, so objects read from
     * the table compare in equals by id alone.
     */
    public static DepartmentInfo parseDepartmentInfo(Cursor c) {
        if (c == null) {
            return null;
        }

        DepartmentInfo parseDepartmentInfo = new DepartmentInfo();

        // Each named column must be in the cursor's projection, since getColumnIndex returns -1
        // for a missing column and the get call then fails.
        parseDepartmentInfo.setId(c.getInt(c.getColumnIndex(DepartmentInfoDB.Columns.DEPARTMENT_ID.getName())));
        parseDepartmentInfo.setName(c.getString(c.getColumnIndex(DepartmentInfoDB.Columns.DEPARTMENT_NAME.getName())));
        parseDepartmentInfo.setApp_number(c.getInt(c.getColumnIndex(DepartmentInfoDB.Columns.DEPARTMENT_APP_NUMBER.getName())));

        return parseDepartmentInfo;
    }

    /**
     * Equal when ids match and dept_names match, with TextUtils.equals treating two nulls as
     * equal; name, app_number and telephone are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof DepartmentInfo) {
            DepartmentInfo that = (DepartmentInfo) o;
            return getId() == that.getId() && TextUtils.equals(getDept_name(), that.getDept_name());
        }
        return false;
    }

    /**
     * Combines the same two fields as equals: for id 5 and a null dept_name the result is 31 × 5 +
     * 0 = 155.
     */
    @Override
    public int hashCode() {
        int result = getId();
        result = 31 * result + (getDept_name() == null ? 0 : getDept_name().hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DepartmentInfo{" +
                "id=" + id +
                ", app_number=" + app_number +
                ", parent_id=" + parent_id +
                ", name='" + name + '\'' +
                ", dept_name='" + dept_name + '\'' +
                ", dept_pinyin='" + dept_pinyin + '\'' +
                ", telephone='" + telephone + '\'' +
                '}';
    }
}
