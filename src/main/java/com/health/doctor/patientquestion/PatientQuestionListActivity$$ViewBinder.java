/*
 * Binds and releases the three empty-state views of the patient question list screen, on top of
 * whatever the paging base binder attaches. bind first lets the superclass bind its views and
 * produce the unbinder. It then finds each view by resource id in the source and assigns it to the
 * activity's fields. The unbinder made through createUnbinder later clears those same fields after
 * the superclass has cleared its own.
 */
package com.health.doctor.patientquestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.health.doctor.common.DoctorPagingLoadBaseActivity$$ViewBinder;
import com.seldafen.b.R;

public class PatientQuestionListActivity$$ViewBinder<T extends PatientQuestionListActivity>
        extends DoctorPagingLoadBaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The superclass obtains its unbinder through createUnbinder, so this cast holds because
        // the override below returns this InnerUnbinder.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.empty_view_include, "field 'emptyView'");
        target.emptyView = view;
        view = finder.findRequiredView(source, R.id.none_tv, "field 'emptyPromptTextView'");
        target.emptyPromptTextView = finder.castView(view, R.id.none_tv, "field 'emptyPromptTextView'");
        view = finder.findRequiredView(source, R.id.none_iv, "field 'emptyPromptImageView'");
        target.emptyPromptImageView = finder.castView(view, R.id.none_iv, "field 'emptyPromptImageView'");

        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends PatientQuestionListActivity>
            extends DoctorPagingLoadBaseActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            super.unbind(target);

            target.emptyView = null;
            target.emptyPromptTextView = null;
            target.emptyPromptImageView = null;
        }
    }
}
