/*
 * Presenter entry point that takes a friend operation's values from the view layer.
 */
package com.health.doctor.friendaction;

public interface FriendactionPresenter {

    void friend(String oper,String patientId, String f_id,String froleType, String toroleType,  String task_id,String apply_id,String patient_id,String hospital,long timestamp);
}
