/*
 * Binds a two-row recommendation item. Two FrameLayouts each hold an included
 * `layout_subscript_checkbox2` layout, bound through `SubscriptItemBinding`. Two variables,
 * `firstItem` and `secondItem`, are stored with dirty bits 1 and 2, with bit 4 marking a full
 * invalidation. On rebind each include gets its item through `setItem` and is flushed at once.
 * Invalidation and pending-binding checks reach both includes.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.SubscribeArticlesInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class SubscriptItemBinding2 extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout frameBottom;
    @NonNull
    public final FrameLayout frameTop;
    @Nullable
    private final SubscriptItemBinding includeTop;
    @Nullable
    private final SubscriptItemBinding includeBottom;
    @NonNull
    private final LinearLayout layoutRoot;
    private long mDirtyFlags = -1;
    @Nullable
    private SubscribeArticlesInfo.RecommendSubItem firstItem;
    @Nullable
    private SubscribeArticlesInfo.RecommendSubItem secondItem;

    static {
        // The frames at indices 1 and 2 each host one include; the resulting bindings go into
        // slots 3 and 4 of the five-slot array.
        sIncludes.setIncludes(1, new String[]{"layout_subscript_checkbox2"}, new int[]{3}, new int[]{R.layout.layout_subscript_checkbox2});
        sIncludes.setIncludes(2, new String[]{"layout_subscript_checkbox2"}, new int[]{4}, new int[]{R.layout.layout_subscript_checkbox2});
        sViewsWithIds = null;
    }

    public SubscriptItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.frameTop = (FrameLayout) bindings[1];
        this.frameTop.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.includeTop = (SubscriptItemBinding) bindings[3];
        this.setContainedBinding(this.includeTop);
        this.includeBottom = (SubscriptItemBinding) bindings[4];
        this.setContainedBinding(this.includeBottom);
        this.frameBottom = (FrameLayout) bindings[2];
        this.frameBottom.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static SubscriptItemBinding2 bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The accepted tag names `layout_subscript_item`; a view with any other tag is refused.
        if (!"layout/layout_subscript_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new SubscriptItemBinding2(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        // Both includes keep separate dirty flags, so each must be invalidated here for a full
        // rebind to reach them.
        this.includeTop.invalidateAll();
        this.includeBottom.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Short-circuits: once the top include reports pending work, the bottom one is not asked.
        return this.includeTop.hasPendingBindings() || this.includeBottom.hasPendingBindings();
    }

    public void setFirstItem(@Nullable SubscribeArticlesInfo.RecommendSubItem firstItem) {
        this.firstItem = firstItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.firstItem);
        super.requestRebind();
    }

    public void setSecondItem(@Nullable SubscribeArticlesInfo.RecommendSubItem secondItem) {
        this.secondItem = secondItem;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.secondItem);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.firstItem:
                setFirstItem((SubscribeArticlesInfo.RecommendSubItem) variable);
                return true;
            case BR.secondItem:
                setSecondItem((SubscribeArticlesInfo.RecommendSubItem) variable);
                return true;
        }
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SubscribeArticlesInfo.RecommendSubItem firstItem = this.firstItem;
        SubscribeArticlesInfo.RecommendSubItem secondItem = this.secondItem;
        // Mask 6 is `secondItem`'s bit 2 plus the full-invalidation bit 4. `includeTop` is given
        // `secondItem`, so calling only `setFirstItem` leaves the top row untouched.
        if ((dirtyFlags & 6L) != 0L) {
            this.includeTop.setItem(secondItem);
        }

        // Mask 5 is `firstItem`'s bit 1 plus bit 4; `includeBottom` is given `firstItem`.
        if ((dirtyFlags & 5L) != 0L) {
            this.includeBottom.setItem(firstItem);
        }

        // The includes are flushed in a fixed order, top then bottom, after both have received
        // their items.
        this.executeBindingsOn(this.includeTop);
        this.executeBindingsOn(this.includeBottom);
    }
}
