package com.health.doctor.mainPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class SummaryGridViewItemView$$ViewBinder<T extends SummaryGridViewItemView>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView throws if the view is absent from the inflated layout, so every id used
        // here must exist in that layout.
        view = finder.findRequiredView(source, R.id.item_icon, "field 'mIconView'");
        target.mIconView = finder.castView(view, R.id.item_icon, "field 'mIconView'");
        view = finder.findRequiredView(source, R.id.item_unreadCount, "field 'mUnreadCountView'");
        target.mUnreadCountView = finder
                .castView(view, R.id.item_unreadCount, "field 'mUnreadCountView'");
        // The title id comes from com.seldafen.R. The other three ids come from the imported
        // com.seldafen.b.R.
        view = finder.findRequiredView(source, com.seldafen.R.id.title, "field 'mFirstTitleView'");
        target.mFirstTitleView = finder.castView(view, com.seldafen.R.id.title, "field 'mFirstTitleView'");
        view = finder.findRequiredView(source, R.id.subtitle, "field 'mSecondTitleView'");
        target.mSecondTitleView = finder.castView(view, R.id.subtitle, "field 'mSecondTitleView'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Simple unbinding that any generated class will call to do it's work.
     */
    protected static class InnerUnbinder<T extends SummaryGridViewItemView>
            implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws, because target is set to null after the first unbind.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * This is provided instead of {@link #unbind()} so that you can create an
         * <code>Unbinder</code> in tests that only runs the destroy logic.
         */
        protected void unbind(T target) {
            target.mIconView = null;
            target.mUnreadCountView = null;
            target.mFirstTitleView = null;
            target.mSecondTitleView = null;
        }
    }
}
