/*
 * Holds the view and the context handed in by the caller and returns the same objects each time
 * the component asks, so every presenter built from it shares these two instances.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Provides;

@dagger.Module
public class MyAnswerPresenterModule {
    private final MyAnswerListContact.View mView;
    private final Context mContext;

    public MyAnswerPresenterModule(@NonNull MyAnswerListContact.View view, @NonNull Context context) {
        mView = view;
        mContext = context;
    }

    @Provides
    @NonNull
    MyAnswerListContact.View provideMyAnswerView() {
        return mView;
    }

    @Provides
    @NonNull
    Context provideContext() {
        return mContext;
    }
}
