/*
 * Holds one function entry's icon resource id, name, funcId and red-dot flag as public fields.
 */
package com.health.doctor.mainPage.entity;

public class FuncItem {
    /**
     * 图标id
     */
    public int drawableId;
    /**
     * 名称
     */
    public String name;
    public int funcId;
    /**
     * 是否显示小红点
     */
    public boolean displayNew;

}
