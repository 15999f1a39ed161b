/*
 * Sets the two @Inject presenter fields of ConsultingSwitchActivity from providers. The
 * constructor stores one provider per field; injectMembers takes a value from each provider at
 * call time and writes it into the activity, and the static helpers do the same for a single
 * field. Whether each call yields a new presenter depends on the providers passed in.
 */
package com.health.doctor.weixin.consult;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsultingSwitchActivity_MembersInjector implements MembersInjector<ConsultingSwitchActivity> {
  private final Provider<GetConsultingSwitchStatePresenterImpl> getConsultingSwitchPresenterProvider;
  private final Provider<SetConsultingSwitchStatePresenterImpl> setConsultingSwitchPresenterProvider;

  public ConsultingSwitchActivity_MembersInjector(
      Provider<GetConsultingSwitchStatePresenterImpl> getConsultingSwitchPresenterProvider,
      Provider<SetConsultingSwitchStatePresenterImpl> setConsultingSwitchPresenterProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider surfaces
    // later, when injectMembers calls get on it.
    assert getConsultingSwitchPresenterProvider != null;
    this.getConsultingSwitchPresenterProvider = getConsultingSwitchPresenterProvider;
    assert setConsultingSwitchPresenterProvider != null;
    this.setConsultingSwitchPresenterProvider = setConsultingSwitchPresenterProvider;
  }

  public static MembersInjector<ConsultingSwitchActivity> create(
      Provider<GetConsultingSwitchStatePresenterImpl> getConsultingSwitchPresenterProvider,
      Provider<SetConsultingSwitchStatePresenterImpl> setConsultingSwitchPresenterProvider) {  
      return new ConsultingSwitchActivity_MembersInjector(getConsultingSwitchPresenterProvider, setConsultingSwitchPresenterProvider);
  }

  @Override
  public void injectMembers(ConsultingSwitchActivity instance) {  
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getConsultingSwitchPresenter = getConsultingSwitchPresenterProvider.get();
    instance.setConsultingSwitchPresenter = setConsultingSwitchPresenterProvider.get();
  }

  public static void injectGetConsultingSwitchPresenter(ConsultingSwitchActivity instance, Provider<GetConsultingSwitchStatePresenterImpl> getConsultingSwitchPresenterProvider) {  
    instance.getConsultingSwitchPresenter = getConsultingSwitchPresenterProvider.get();
  }

  public static void injectSetConsultingSwitchPresenter(ConsultingSwitchActivity instance, Provider<SetConsultingSwitchStatePresenterImpl> setConsultingSwitchPresenterProvider) {  
    instance.setConsultingSwitchPresenter = setConsultingSwitchPresenterProvider.get();
  }
}
