/*
 * Binds OrderDetailActivity's views with Butter Knife: it finds the MaterialListView and
 * PageNullOrErrorView by id and assigns them to the activity's fields. It returns an Unbinder that
 * later sets those fields back to null. bind must run before the fields are read, and the returned
 * Unbinder can be used once.
 */
package com.health.doctor.order.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dexafree.materialList.view.MaterialListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field
        // description goes into that error message.
        view = finder.findRequiredView(source, R.id.order_detail_view, "field 'mOrderDetailMaterialListView'");
        target.mOrderDetailMaterialListView = finder.castView(view, R.id.order_detail_view, "field 'mOrderDetailMaterialListView'");
        view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
        target.mPageNullOrErrorView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind clears target, so a second call throws here; subclasses may
            // override unbind(T) to clear more fields while this final method keeps the once-only
            // check.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mOrderDetailMaterialListView = null;
            target.mPageNullOrErrorView = null;
        }
    }
}
