/*
 * Attaches the MaterialListView with id counseling_price_settings_view to
 * SelectPrescriptionChannel.mListView and returns an unbinder that nulls that field once.
 */
package com.health.doctor.prescriptionv2.select;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dexafree.materialList.view.MaterialListView;
import com.seldafen.b.R;

public class SelectPrescriptionChannel$$ViewBinder<T extends SelectPrescriptionChannel> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails instead of returning null when the layout lacks this id, so a
        // successful bind always leaves the field set.
        view = finder.findRequiredView(source, R.id.counseling_price_settings_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.counseling_price_settings_view, "field 'mListView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends SelectPrescriptionChannel> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, because target is cleared after the first pass.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.mListView = null;
        }
    }
}
