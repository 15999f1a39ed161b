/*
 * Creates a my-answer presenter on each get call. It pulls the view and the context from their
 * providers, calls the injectable constructor, then passes the new object through the members
 * injector before returning it. create is the static entry the component uses, and the constructor
 * asserts that none of the three inputs is null.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyAnswerListPresenterImpl_Factory implements Factory<MyAnswerListPresenterImpl> {
  private final MembersInjector<MyAnswerListPresenterImpl> myAnswerListPresenterImplMembersInjector;
  private final Provider<MyAnswerListContact.View> myAnswerListViewProvider;
  private final Provider<Context> contextProvider;

  public MyAnswerListPresenterImpl_Factory(MembersInjector<MyAnswerListPresenterImpl> myAnswerListPresenterImplMembersInjector, Provider<MyAnswerListContact.View> myAnswerListViewProvider, Provider<Context> contextProvider) {  
    assert myAnswerListPresenterImplMembersInjector != null;
    this.myAnswerListPresenterImplMembersInjector = myAnswerListPresenterImplMembersInjector;
    assert myAnswerListViewProvider != null;
    this.myAnswerListViewProvider = myAnswerListViewProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyAnswerListPresenterImpl get() {  
    // The constructor arguments are resolved first, so a failing provider stops creation before
    // any presenter exists.
    return MembersInjectors.injectMembers(myAnswerListPresenterImplMembersInjector, new MyAnswerListPresenterImpl(myAnswerListViewProvider.get(), contextProvider.get()));
  }

  public static Factory<MyAnswerListPresenterImpl> create(MembersInjector<MyAnswerListPresenterImpl> myAnswerListPresenterImplMembersInjector, Provider<MyAnswerListContact.View> myAnswerListViewProvider, Provider<Context> contextProvider) {  
      return new MyAnswerListPresenterImpl_Factory(myAnswerListPresenterImplMembersInjector, myAnswerListViewProvider, contextProvider);
  }
}
