/*
 * Connects the link item view's text field to the view with id link and clears it again on unbind.
 * bind looks that view up as required, casts it into the target's mLink field and returns an
 * unbinder that holds the target until unbind is called.
 */
package com.health.doctor.publisharticle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PublishArticleLinktemView$$ViewBinder<T extends PublishArticleLinktemView> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		Unbinder unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.link, "field 'mLink'");
		target.mLink = finder.castView(view, R.id.link, "field 'mLink'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends PublishArticleLinktemView> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// The first unbind sets target to null, so any later call throws instead of clearing
			// the field twice.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		protected void unbind(T target) {
			target.mLink = null;
		}
	}
}
