/*
 * Declares the injector Dagger builds from ConsultingSwitchPresenterModule; inject fills
 * ConsultingSwitchActivity's @Inject fields.
 */
package com.health.doctor.weixin.consult;

import dagger.Component;

/**
 * This is a Dagger component.
 */
@Component(modules = {ConsultingSwitchPresenterModule.class})
public interface ConsultingSwitchPresenterComponent {
    void inject(ConsultingSwitchActivity activity);
}
