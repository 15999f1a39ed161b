/*
 * Dagger module holding the view and Context given at construction and handing them to injection,
 * which is how the presenter's constructor gets both arguments.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

@Module
public class PatientQuestionPresenterModule {

    private final PatientQuestionListContact.View mView;
    private final Context mContext;

    /**
     * Callers must pass a non-null view, since its factory rejects null when asked for it.
     */
    public PatientQuestionPresenterModule(@NonNull PatientQuestionListContact.View view,
                                          @NonNull Context context) {
        this.mView = view;
        this.mContext = context;
    }

    @Provides
    @NonNull
    PatientQuestionListContact.View providePatientQuestionView() {
        return mView;
    }

    @Provides
    @NonNull
    Context provideContext() {
        return mContext;
    }
}
