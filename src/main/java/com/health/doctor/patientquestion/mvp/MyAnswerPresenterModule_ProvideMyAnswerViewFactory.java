/*
 * Asks the module for its view on every get call and throws a NullPointerException with a message
 * if the module returns null, since the binding is not marked nullable.
 */
package com.health.doctor.patientquestion.mvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyAnswerPresenterModule_ProvideMyAnswerViewFactory implements Factory<MyAnswerListContact.View> {
  private final MyAnswerPresenterModule module;

  public MyAnswerPresenterModule_ProvideMyAnswerViewFactory(MyAnswerPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MyAnswerListContact.View get() {  
    return Preconditions.checkNotNull(
        module.provideMyAnswerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyAnswerListContact.View> create(MyAnswerPresenterModule module) {  
      return new MyAnswerPresenterModule_ProvideMyAnswerViewFactory(module);
  }
}
