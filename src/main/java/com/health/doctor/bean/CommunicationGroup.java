/*
 * Describes one side-menu group by an int type, a name and an xbkpId. The is... predicates compare
 * groupType with the four constants, and toString prints only the type.
 */
package com.health.doctor.bean;

import java.io.Serializable;

/**
 * 侧边栏需要用到的群数据
 */
public class CommunicationGroup implements Serializable {

    /**
     * Types run from 0 to 3; a new object's groupType is 0, so isPatientGroup is true until
     * setGroupType is called.
     */
    public static final int TYPE_PATIENT = 0;
    public static final int TYPE_COLLEAGUE = 1;
    public static final int TYPE_ASSISTANT = 2;// 助理
    public static final int TYPE_DEPARTMENT_PHONE = 3;// 部门电话
    private static final long serialVersionUID = 2988452207829268779L;

    private int groupType;
    private String name;//名字
    private String xbkpId;

    /**
     * No range check: a value such as 7 is stored and makes every is... predicate return false.
     */
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isPatientGroup() {
        return TYPE_PATIENT == groupType;
    }

    public boolean isColleagueGroup() {
        return TYPE_COLLEAGUE == groupType;
    }

    public boolean isAssistantGroup() {
        return TYPE_ASSISTANT == groupType;
    }

    public boolean isDepartmentPhoneGroup() {
        return TYPE_DEPARTMENT_PHONE == groupType;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getXbkpId() {
        return xbkpId;
    }

    public void setXbkpId(String xbkpId) {
        this.xbkpId = xbkpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CommunicationGroup{" +
                "groupType=" + groupType +
                '}';
    }
}
