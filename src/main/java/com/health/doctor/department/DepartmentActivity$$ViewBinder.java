/*
 * Binds DepartmentActivity's mViewPager: bind finds the required view R.id.viewpager in source,
 * casts it to ViewPager and assigns the field. The returned unbinder clears that field once, and a
 * second unbind throws IllegalStateException.
 */
package com.health.doctor.department;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.seldafen.b.R;

public class DepartmentActivity$$ViewBinder<T extends DepartmentActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // createUnbinder is protected, so a subclass binder can supply an unbinder that clears
        // more fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);    View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'mViewPager'");
        return unbinder;
    }
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }
    protected static class InnerUnbinder<T extends DepartmentActivity> implements Unbinder
{
        private T target; protected InnerUnbinder(T target)
{
            this.target = target;
        }
        @Override public final void unbind()
 {
            // Nulling target afterwards is what makes a repeated unbind fail instead of silently
            // running again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");    unbind(target);
            target = null;
        }
        protected void unbind(T target)
 {
            target.mViewPager = null;
        }
    }}
