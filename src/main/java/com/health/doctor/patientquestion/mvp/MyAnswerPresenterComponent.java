/*
 * Declares the injection entry for the my-answer activity, with all bindings coming from
 * MyAnswerPresenterModule.
 */
package com.health.doctor.patientquestion.mvp;

import com.health.doctor.patientquestion.MyAnswerListActivity;

import dagger.Component;

@Component(modules = {MyAnswerPresenterModule.class})
public interface MyAnswerPresenterComponent {
    void inject(MyAnswerListActivity myAnswerListActivity);
}
