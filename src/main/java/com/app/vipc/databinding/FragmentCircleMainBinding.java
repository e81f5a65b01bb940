/*
 * Holds the root, the included tab strip binding and the pager of fragment_circle_main. With no
 * variables, its only binding work is passing rebinds on to the included binding. invalidateAll
 * and hasPendingBindings each reach into the tab strip as well, and executeBindings runs the
 * child's pass inside its own.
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

/**
 * Binds fragment_circle_main: the included tab strip (sliding_tabs) above the plan pager.
 */
public class FragmentCircleMainBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sets one include for the root at index 0. The tab_indicator_layout include lands in slot
        // 1 of the three-slot bindings array, while the pager is found by id into slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"tab_indicator_layout"}, new int[]{1}, new int[]{R.layout.tab_indicator_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.circle_main_viewPager, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final TabIndicatorLayoutBinding tabIndicator;
    @NonNull
    public final ViewPager viewPager;
    // dirty bits: no variables, 0x1 full rebind
    private long mDirtyFlags = -1L;

    public FragmentCircleMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabIndicator = (TabIndicatorLayoutBinding) bindings[1];
        // Registers the include as a child, so that its rebind requests are forwarded to this
        // binding.
        setContainedBinding(this.tabIndicator);
        // The pager is found by id and carries no binding tag to clear.
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full rebind here also redraws the tab strip.
        tabIndicator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the tab strip counts as pending here, because its pass runs inside this
        // one.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is what makes hasPendingBindings report false after the pass.
            mDirtyFlags = 0;
        }
        // Runs the tab strip's pending bindings now, within this pass, rather than on a later
        // frame.
        executeBindingsOn(tabIndicator);
    }

    @NonNull
    public static FragmentCircleMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root without this layout's tag, so the casts in the constructor only ever
        // meet the expected views.
        if (!"layout/fragment_circle_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCircleMainBinding(bindingComponent, view);
    }
}
