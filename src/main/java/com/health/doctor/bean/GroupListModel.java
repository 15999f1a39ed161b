/*
 * Wraps a list of groups in a Java-serializable holder. The list reference is returned and
 * replaced as is.
 */
package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class GroupListModel implements Serializable {


    private static final long serialVersionUID = -7410895239543058579L;
    private List<GroupInfo> list;

    public List<GroupInfo> getList() {
        return list;
    }

    public void setList(List<GroupInfo> list) {
        this.list = list;
    }
}
