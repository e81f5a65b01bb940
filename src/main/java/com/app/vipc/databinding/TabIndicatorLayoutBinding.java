/*
 * Wraps a layout whose root is a SlidingTabLayout and hands that view to
 * CircleLotteryPlanFragment.setupTabLayout, together with the color resolved from
 * R.color.TabTextSelect. No variables are declared, so only invalidateAll sets the single dirty
 * bit that triggers the setup. Later passes with no bits set do nothing.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.pririrex.www.fragments.CircleLotteryPlanFragment;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;

public class TabIndicatorLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the root view is needed, so no extra id slots are registered.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final SlidingTabLayout tabLayout;


    /**
     * -1 includes bit 0x1, so a pass is pending from construction on.
     */
    private long mDirtyFlags = -1;

    public TabIndicatorLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tabLayout = (SlidingTabLayout) bindings[0];
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This layout declares no variables, so no id is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No observable fields are bound here, so a field change never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 comes only from invalidateAll, including the call in the constructor, so the
        // setup reruns only on a full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

                // Setup runs inside the binding pass rather than in the constructor, so it happens
                // when the pass requested at construction executes.
                CircleLotteryPlanFragment.setupTabLayout(this.tabLayout, getColorFromResource(this.tabLayout, R.color.TabTextSelect));
        }
    }
    @NonNull
    public static TabIndicatorLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check - gathering exception cases
        if (!"layout/tab_indicator_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabIndicatorLayoutBinding(bindingComponent, view);
    }
}
