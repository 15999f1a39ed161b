/*
 * Binds the remark screen's layout views onto RemarkActivity's fields and wires the add-remark
 * click, then returns an unbinder that undoes both. bind looks up each required view by id through
 * the Finder, casts it to the field's type and assigns it. The add_remark view is also kept on the
 * unbinder so its click listener can be removed later. unbind may be called only once: it clears
 * the target, so a second call throws.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.seldafen.b.R;

public class RemarkActivity$$ViewBinder<T extends com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkActivity>
    implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so the clickable view can be recorded on it as soon as
        // that view is found.
        final InnerUnbinder<T> unbinder = createUnbinder(target);
        final View view_1;
        // The description text is what Finder reports when the id is absent from the layout; it
        // names both the field and the click method, because this one view serves both bindings.
        view_1 = (View) finder.findRequiredView(source
            , R.id.add_remark
            , "field 'mAddRemardTextView' and method 'onAddRemark'");
        target.mAddRemardTextView = finder.castView(view_1
            , R.id.add_remark
            , "field 'mAddRemardTextView'");
        unbinder.addRemarkView = view_1;
        // A debouncing listener, so a rapid double tap reaches onAddRemark once rather than twice.
        view_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddRemark();
            }
        });
        final View view_2;
        view_2 = (View) finder.findRequiredView(source
            , R.id.empty_view_include
            , "field 'mEmptyView'");
        // The field is a plain View, so the found view is assigned without a cast.
        target.mEmptyView = view_2;
        final View view_3;
        view_3 = (View) finder.findRequiredView(source
            , R.id.none_tv
            , "field 'mEmptyPromptTextView'");
        target.mEmptyPromptTextView = finder.castView(view_3
            , R.id.none_tv
            , "field 'mEmptyPromptTextView'");
        final View view_4;
        view_4 = (View) finder.findRequiredView(source
            , R.id.none_iv
            , "field 'mEmptyPromptImageView'");
        target.mEmptyPromptImageView = finder.castView(view_4
            , R.id.none_iv
            , "field 'mEmptyPromptImageView'");
        final View view_5;
        view_5 = (View) finder.findRequiredView(source
            , R.id.pull_to_refresh_material_list_view
            , "field 'mPullToRefreshMaterialListView'");
        target.mPullToRefreshMaterialListView = finder.castView(view_5
            , R.id.pull_to_refresh_material_list_view
            , "field 'mPullToRefreshMaterialListView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind so that each bound field can be set back to null.
     */
    protected static class InnerUnbinder<T extends com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkActivity> implements Unbinder {
        private T target;
        View addRemarkView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled at the end of the first unbind, so any repeated call stops here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Removing the listener drops the anonymous class's reference to the activity.
            addRemarkView.setOnClickListener(null);
            target.mAddRemardTextView = null;
            target.mEmptyView = null;
            target.mEmptyPromptTextView = null;
            target.mEmptyPromptImageView = null;
            target.mPullToRefreshMaterialListView = null;
        }
    }
}
