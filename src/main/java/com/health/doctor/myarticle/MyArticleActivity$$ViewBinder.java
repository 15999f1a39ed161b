/*
 * Wires the activity's annotated view fields and its two click handlers to views found in the
 * given source, and returns an unbinder that undoes this. bind looks up each required view by id
 * and casts it to the field's type. It keeps the link and publish views in the unbinder so unbind
 * can later detach their click listeners. Each click goes through a debouncing listener before it
 * calls the matching activity method, and unbind may run once per bind.
 */
package com.health.doctor.myarticle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.b.R;

public class MyArticleActivity$$ViewBinder<T extends com.health.doctor.myarticle.MyArticleActivity>
		implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is asked for every view here, so a layout that lacks any of these ids fails
    // during bind rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshRecycleView'");
    target.mPullToRefreshRecycleView = finder.castView(view, R.id.pull_to_refresh_material_list_view, "field 'mPullToRefreshRecycleView'");
    view = finder.findRequiredView(source, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    target.mPageNullOrErrorView = finder.castView(view, com.seldafen.R.id.page_status_view, "field 'mPageNullOrErrorView'");
    // mEmptyView is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.empty_view_include, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.none_tv, "field 'mEmptyPromptTextView'");
    target.mEmptyPromptTextView = finder.castView(view, R.id.none_tv, "field 'mEmptyPromptTextView'");
    view = finder.findRequiredView(source, R.id.none_iv, "field 'mEmptyPromptImageView'");
    target.mEmptyPromptImageView = finder.castView(view, R.id.none_iv, "field 'mEmptyPromptImageView'");
    // One view serves as both the mLinkTextView field and the click target for onClickLink, so it
    // is looked up once and reused for both.
    view = finder.findRequiredView(source, R.id.link, "field 'mLinkTextView' and method 'onClickLink'");
    target.mLinkTextView = finder.castView(view, R.id.link, "field 'mLinkTextView'");
    unbinder.linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickLink();
      }
    });
    // The publish view has no field on the activity and is bound only for its click, so the
    // unbinder is the only place that keeps it.
    view = finder.findRequiredView(source, R.id.publish_article, "method 'onClickPublishArticle'");
    unbinder.publishArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickPublishArticle();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.health.doctor.myarticle.MyArticleActivity>
  		implements Unbinder {
    private T target;

    /**
     * Held so unbind can clear the click listener on the link view.
     */
    View linkView;

    View publishArticleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call fails here instead of clearing
      // the fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes both click listeners, so the views no longer call back
     * into the activity.
     */
    protected void unbind(T target) {
      target.mPullToRefreshRecycleView = null;
      target.mPageNullOrErrorView = null;
      target.mEmptyView = null;
      target.mEmptyPromptTextView = null;
      target.mEmptyPromptImageView = null;
      linkView.setOnClickListener(null);
      target.mLinkTextView = null;

      publishArticleView.setOnClickListener(null);
    }
  }
}
