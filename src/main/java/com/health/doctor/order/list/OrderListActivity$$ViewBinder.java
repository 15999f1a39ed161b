/*
 * Binds the order list screen's views to the activity's fields and clears them again. bind looks
 * up each required view by id in the source, casts it to the field's type, stores it on the
 * target, then returns an unbinder holding that target. unbind nulls the same five fields and can
 * run only once.
 */
package com.health.doctor.order.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ViewBinder<T> {

    @Override
    public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView fails when the id is absent, and the quoted field name is used in that
        // failure's message.
        view = finder.findRequiredView(source, R.id.order_list_view, "field 'mPullToRefreshRecycleView'");
        target.mPullToRefreshRecycleView = finder.castView(view, R.id.order_list_view, "field 'mPullToRefreshRecycleView'");

        // This id comes from com.seldafen.R, not the app's R.
        view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
        target.mPageNullOrErrorView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");

        view = finder.findRequiredView(source, R.id.empty_view_include, "field 'mEmptyView'");
        // The empty-view field is a plain View, so no cast is needed.
        target.mEmptyView = view;

        view = finder.findRequiredView(source, R.id.none_tv, "field 'mEmptyPromptTextView'");
        target.mEmptyPromptTextView = finder.castView(view, R.id.none_tv, "field 'mEmptyPromptTextView'");

        view = finder.findRequiredView(source, R.id.none_iv, "field 'mEmptyPromptImageView'");
        target.mEmptyPromptImageView = finder.castView(view, R.id.none_iv, "field 'mEmptyPromptImageView'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends OrderListActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call finds target null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing the target is what lets the check above detect a repeated call.
            target = null;
        }

        protected void unbind(T target) {
            target.mPullToRefreshRecycleView = null;
            target.mPageNullOrErrorView = null;
            target.mEmptyView = null;
            target.mEmptyPromptTextView = null;
            target.mEmptyPromptImageView = null;
        }
    }
}
