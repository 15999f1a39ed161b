/*
 * Looks up four views in the activity's layout by resource id and stores them in the activity's
 * fields. It returns an unbinder that later sets those same fields back to null, so bind must run
 * before the fields are read.
 */
package com.health.doctor.myPatient.groupmember;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

/**
 * Auto generated ViewBinder for {@link GetPatientGroupMembersActivity}.
 */
public class GetPatientGroupMembersActivity$$ViewBinder<T extends GetPatientGroupMembersActivity> implements ViewBinder<T> {

    /**
     * Each required lookup fails with an exception if its id is not found in the source. The
     * quoted field text only labels that error.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup and holds the same target whose fields are
        // filled below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.patient_group_send_msg, "field 'mSendMsgView'");
        target.mSendMsgView = (TextView) finder.castView(view, R.id.patient_group_send_msg, "field 'mSendMsgView'");
        view = finder.findRequiredView(source, R.id.delete_patient_group, "field 'mDeleteGroupView'");
        // mDeleteGroupView and mEmptyPromptView are plain View fields, so they are assigned
        // without castView. The other two are cast to TextView.
        target.mDeleteGroupView = view;
        view = finder.findRequiredView(source, R.id.empty_prompt_view, "field 'mEmptyPromptView'");
        target.mEmptyPromptView = view;
        view = finder.findRequiredView(source, R.id.empty_view_text, "field 'emptyViewTextView'");
        target.emptyViewTextView = (TextView) finder.castView(view, R.id.empty_view_text, "field 'emptyViewTextView'");
        return unbinder;
    }

    /**
     * A subclass can override this to return an InnerUnbinder subclass that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Simple unbinder that holds references to views but clears them on invocation of
     * {@link Unbinder#unbind()}.
     */
    protected static class InnerUnbinder<T extends GetPatientGroupMembersActivity> implements Unbinder {
        /**
         * This is non-null until the first unbind. A null value marks the bindings as already
         * cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * This clears the same four fields that bind assigned. A field added to bind must also be
         * cleared here.
         */
        protected void unbind(T target) {
            target.mSendMsgView = null;
            target.mDeleteGroupView = null;
            target.mEmptyPromptView = null;
            target.emptyViewTextView = null;
        }
    }
}
