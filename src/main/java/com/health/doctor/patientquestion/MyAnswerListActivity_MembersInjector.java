/*
 * Dagger members injector that sets MyAnswerListActivity.myAnswerListPresenter from a Provider
 * fixed at construction. Each injectMembers call asks that provider for a value, so whether
 * activities share one presenter depends on the provider passed to create.
 */
package com.health.doctor.patientquestion;

import com.health.doctor.patientquestion.mvp.MyAnswerListPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAnswerListActivity_MembersInjector implements MembersInjector<MyAnswerListActivity> {
  private final Provider<MyAnswerListPresenterImpl> myAnswerListPresenterProvider;

  public MyAnswerListActivity_MembersInjector(
      Provider<MyAnswerListPresenterImpl> myAnswerListPresenterProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails at get() in
    // injectMembers.
    assert myAnswerListPresenterProvider != null;
    this.myAnswerListPresenterProvider = myAnswerListPresenterProvider;
  }

  public static MembersInjector<MyAnswerListActivity> create(
      Provider<MyAnswerListPresenterImpl> myAnswerListPresenterProvider) {
    return new MyAnswerListActivity_MembersInjector(myAnswerListPresenterProvider);
  }

  @Override
  public void injectMembers(MyAnswerListActivity instance) {
    // A null activity is rejected with an explicit NullPointerException before the provider is
    // asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.myAnswerListPresenter = myAnswerListPresenterProvider.get();
  }

  /**
   * Static variant that takes the provider on each call and, unlike injectMembers, does no null
   * check on instance.
   */
  public static void injectMyAnswerListPresenter(
      MyAnswerListActivity instance,
      Provider<MyAnswerListPresenterImpl> myAnswerListPresenterProvider) {
    instance.myAnswerListPresenter = myAnswerListPresenterProvider.get();
  }
}
