/*
 * Connects CommunicationGroupActivity to its layout: bind looks up the title bar and list views by
 * id, casts them into the activity's fields, and returns an unbinder that later nulls those same
 * fields. The unbinder holds the activity until unbind runs once, and a second call throws.
 */
package com.health.doctor.communicaiongroup;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;
import com.seldafen.widget.SystemTitle;

public class CommunicationGroupActivity$$ViewBinder<T extends CommunicationGroupActivity>
        implements ViewBinder<T> {
    /**
     * Each lookup fails if the view id is absent from source, so the layout must contain both ids
     * before the activity can use its fields.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> wrappedUnbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.system_title, "field 'system_title'");
        target.system_title = finder.castView(view, R.id.system_title, "field 'system_title'");
        view = finder.findRequiredView(source, R.id.groups, "field 'groups'");
        target.groups = finder.castView(view, R.id.groups, "field 'groups'");
        return wrappedUnbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends CommunicationGroupActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clearing target after the first call is what makes any repeated unbind call throw.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.system_title = null;
            target.groups = null;
        }
    }
}
