/*
 * Binds the channel TextView of a PrescriptionChannelItemView. bind looks up the required view by
 * id and casts it into target.channel, then returns an unbinder that later nulls that field.
 */
package com.health.doctor.prescriptionv2.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class PrescriptionChannelItemView$$ViewBinder<T extends PrescriptionChannelItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.channel, "field 'channel'");
        target.channel = finder.castView(view, R.id.channel, "field 'channel'");
        return unbinder;
    }

    /**
     * Protected so a subclass can return its own unbinder that also releases extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends PrescriptionChannelItemView> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because target is set to null after the first one.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.channel = null;
        }
    }
}
