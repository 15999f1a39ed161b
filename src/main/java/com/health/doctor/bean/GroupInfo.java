/*
 * Describes a group with an id, a name, a member count and a type, and defines equality by name
 * only.
 */
package com.health.doctor.bean;

import java.io.Serializable;

public class GroupInfo implements Serializable{

    private static final long serialVersionUID = -1410087417163757436L;
    private String group_id;
    private String group_name;
    /**
     * The member count is held as a String, not a number, so callers must parse it before doing
     * arithmetic.
     */
    private String number_count;
    private int group_type;

    /**
     * Equality uses group_name alone. Two groups with different group_id or group_type but the
     * same name are equal, and the compared group's name must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupInfo) {
            GroupInfo group = (GroupInfo) obj;
            return group.group_name != null && group.group_name.equals(this.group_name);
        }

        return false;
    }

    /**
     * Hashes the same field that equals compares, so equal groups land in the same hash bucket. A
     * null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return getGroup_name() == null ? 0 : getGroup_name().hashCode();
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getNumber_count() {
        return number_count;
    }

    public void setNumber_count(String number_count) {
        this.number_count = number_count;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }
    public String getGroup_id() {
        return group_id;
    }


}
