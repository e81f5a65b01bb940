/*
 * Binds a trend screen made of a ViewPager and an included tab indicator layout, with no variables
 * of its own. The constructor maps three slots, registers the included binding as a child and
 * triggers a first pass. invalidateAll, hasPendingBindings and executeBindings each also act on
 * that child, so both layouts stay in step.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.app.vipc.R;

public class ActivitySsqTrendBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Declares that the layout in slot 0 includes tab_indicator_layout, whose binding goes
        // into slot 1. The view pager is found by id at slot 2.
        includes.setIncludes(0, new String[]{"tab_indicator_layout"}, new int[]{1}, new int[]{R.layout.tab_indicator_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.circle_main_viewPager, 2);
    }

    private long dirtyFlags = -1L;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private final TabIndicatorLayoutBinding tabIndicator;
    @NonNull
    private final LinearLayout root;

    public ActivitySsqTrendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.viewPager = (ViewPager) bindings[2];
        this.tabIndicator = (TabIndicatorLayoutBinding) bindings[1];
        setContainedBinding(this.tabIndicator);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Invalidates the child too, so the pass requested next rebinds both layouts.
        tabIndicator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Only invalidateAll ever sets this binding's own flags, so once its first pass has run, a
        // true result can come only from the child.
        if (tabIndicator.hasPendingBindings()) {
            return true;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The local flags are read only so they can be cleared. The child's pending bindings run
        // on every pass, since nothing in this layout feeds them.
        executeBindingsOn(this.tabIndicator);
    }

    @NonNull
    public static ActivitySsqTrendBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_ssq_trend_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivitySsqTrendBinding(bindingComponent, root);
    }
}
