/*
 * Holds one order list section: a title, an int isOpen value and a list of BasicOrderData entries.
 */
package com.health.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderListModel {

    private int isOpen;
    private String title;
    private List<BasicOrderData> consultationList;

    /**
     * Starts with an empty list, so getConsultationList returns a usable list until
     * setConsultationList swaps in another one, which may be null.
     */
    public OrderListModel() {
        consultationList = new ArrayList<>();
    }

    public List<BasicOrderData> getConsultationList() {
        return consultationList;
    }

    public void setConsultationList(List<BasicOrderData> consultationList) {
        this.consultationList = consultationList;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getTitle() {
        return title;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
