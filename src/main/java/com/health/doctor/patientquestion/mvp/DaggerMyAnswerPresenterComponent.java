/*
 * Wires the my-answer list screen from one module that holds the view and the context.
 * Builder.build requires the module; the constructor then runs initialize, which creates each
 * provider in dependency order because later ones take earlier ones as inputs. inject fills the
 * activity, and the presenter factory builds a new presenter on every call.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;

import com.health.doctor.patientquestion.MyAnswerListActivity;
import com.health.doctor.patientquestion.MyAnswerListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyAnswerPresenterComponent implements MyAnswerPresenterComponent {
  private Provider<MyAnswerListContact.View> provideMyAnswerViewProvider;

  private Provider<Context> provideContextProvider;

  private Provider<MyAnswerListPresenterImpl> myAnswerListPresenterImplProvider;

  private MembersInjector<MyAnswerListActivity> myAnswerListActivityMembersInjector;

  private DaggerMyAnswerPresenterComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.provideMyAnswerViewProvider = MyAnswerPresenterModule_ProvideMyAnswerViewFactory.create(builder.myAnswerPresenterModule);

    this.provideContextProvider = MyAnswerPresenterModule_ProvideContextFactory.create(builder.myAnswerPresenterModule);

    // A no-op members injector means the factory only calls the constructor with the view and the
    // context and sets no fields afterwards.
    this.myAnswerListPresenterImplProvider = MyAnswerListPresenterImpl_Factory.create((MembersInjector) MembersInjectors.noOp(), provideMyAnswerViewProvider, provideContextProvider);

    this.myAnswerListActivityMembersInjector = MyAnswerListActivity_MembersInjector.create(myAnswerListPresenterImplProvider);
  }

  @Override
  public void inject(MyAnswerListActivity myAnswerListActivity) {
    myAnswerListActivityMembersInjector.injectMembers(myAnswerListActivity);
  }

  public static final class Builder {
    private MyAnswerPresenterModule myAnswerPresenterModule;
  
    private Builder() {  
    }
  
    public MyAnswerPresenterComponent build() {  
      // Building without the module fails at once with an IllegalStateException naming the module
      // class, since every provider reads from it.
      if (myAnswerPresenterModule == null) {
        throw new IllegalStateException(MyAnswerPresenterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyAnswerPresenterComponent(this);
    }
  
    public Builder myAnswerPresenterModule(MyAnswerPresenterModule myAnswerPresenterModule) {  
      this.myAnswerPresenterModule = Preconditions.checkNotNull(myAnswerPresenterModule);
      return this;
    }
  }
}
