/*
 * Holds a list of news types as received. Unlike the neighbouring holders, it is not Serializable.
 */
package com.health.doctor.bean;

import java.util.List;

public class NewsTypeListModel {

    private List<NewsTypeModel> type_array;

    public void setType_array(List<NewsTypeModel> type_array) {
        this.type_array = type_array;
    }

    public List<NewsTypeModel> getType_array() {
        return type_array;
    }
}
