/*
 * Contract for starting an update of a single profile field.
 */
package com.health.doctor.myInfoDetail;

public interface UpdateInfoPresenter {

    void updateUser(String type, String value);


}
