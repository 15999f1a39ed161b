/*
 * Binds the activity's page status view from a view hierarchy and returns an unbinder that later
 * clears it. bind looks the view up by id as a required view, casts it and stores it on the
 * target. InnerUnbinder keeps the target until unbind, which nulls the field and then drops the
 * target.
 */
package com.health.doctor.appointment114recorddetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.R;

public class AppointmentRecordDetailActivity$$ViewBinder<T extends AppointmentRecordDetailActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        view = finder.findRequiredView(source, R.id.page_status_view, "field 'mPageNullOrErrorView'");
        target.mPageNullOrErrorView = finder.castView(view, R.id.page_status_view, "field 'mPageNullOrErrorView'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends AppointmentRecordDetailActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first call, so a second unbind throws here instead of
            // touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mPageNullOrErrorView = null;
        }
    }
}
