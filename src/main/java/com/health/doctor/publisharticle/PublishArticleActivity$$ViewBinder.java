/*
 * Binds two required views of PublishArticleActivity by id into its fields: the page status view
 * and the pull-to-refresh list. It returns an unbinder that nulls both fields. The two ids come
 * from different R classes, matching the activity's own @BindView annotations.
 */
package com.health.doctor.publisharticle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.R;

public class PublishArticleActivity$$ViewBinder<T extends PublishArticleActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.page_status_view, "field 'mPageNullOrErrorView'");
        target.mPageNullOrErrorView = finder.castView(view, R.id.page_status_view, "field 'mPageNullOrErrorView'");
        // This id comes from com.seldafen.b.R, while the status view's id comes from
        // com.seldafen.R; both must exist in the inflated layout or the bind fails.
        view = finder.findRequiredView(source, com.seldafen.b.R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
        target.mPullToRefreshMaterialListView = finder.castView(view, com.seldafen.b.R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshMaterialListView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends PublishArticleActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, because target is nulled after the first pass.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.mPageNullOrErrorView = null;
            target.mPullToRefreshMaterialListView = null;
        }
    }
}
