/*
 * Connects the scope item view's title TextView and status CheckBox to the views with ids
 * scope_title and scope_status, and clears both on unbind. bind looks each view up as required, so
 * a layout missing either id makes binding fail. It then casts each view into the matching field
 * and returns an unbinder that keeps the target until unbind.
 */
package com.health.doctor.publisharticle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PublishArticleScopestemView$$ViewBinder<T extends PublishArticleScopestemView> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		Unbinder unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.scope_title, "field 'mScopeTitle'");
		target.mScopeTitle = finder.castView(view, R.id.scope_title, "field 'mScopeTitle'");
		view = finder.findRequiredView(source, R.id.scope_status, "field 'mScopeStatus'");
		target.mScopeStatus = finder.castView(view, R.id.scope_status, "field 'mScopeStatus'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends PublishArticleScopestemView> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// The first unbind sets target to null, so any later call throws instead of clearing
			// the fields twice.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Only the fields are cleared; the views themselves stay in the layout.
		 */
		protected void unbind(T target) {
			target.mScopeTitle = null;
			target.mScopeStatus = null;
		}
	}
}
