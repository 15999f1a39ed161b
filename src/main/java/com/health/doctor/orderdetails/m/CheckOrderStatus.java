package com.health.doctor.orderdetails.m;

import java.io.Serializable;

/**
 * Answer to "may this video service be completed now": checkOrderStatus true asks the doctor to
 * confirm with content as the question, false only shows content as a notice.
 */
public class CheckOrderStatus implements Serializable {
    private static final long serialVersionUID = -5306417282957290871L;

    private boolean checkOrderStatus;
    private String content;

    public boolean isCheckOrderStatus() {
        return checkOrderStatus;
    }

    public void setCheckOrderStatus(boolean checkOrderStatus) {
        this.checkOrderStatus = checkOrderStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
