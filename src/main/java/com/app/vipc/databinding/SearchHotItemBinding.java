/*
 * Binds a hot-search row's two strings, title and subtitle, to two TextViews. Each setter stores
 * its value, sets its own dirty bit, notifies observers of its BR id and requests a rebind: 0x1
 * for title and 0x2 for subtitle, while invalidateAll uses 0x4. executeBindings takes and clears
 * the flags and updates only the views whose variable changed, or both after a full invalidate.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.BR;

public class SearchHotItemBinding extends android.databinding.ViewDataBinding    {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private String title;
    @Nullable
    private String subtitle;
    /**
     * Bit 0x1 marks title, bit 0x2 marks subtitle and bit 0x4 marks a full invalidate.
     */
    private long dirtyFlags = -1;

    public SearchHotItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 1 holds subtitleText and slot 2 holds titleText, and slot 0 is the root
        // LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit is 0x4 here, not 0x2 as in the one-variable bindings, because
                // 0x2 belongs to subtitle.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void setTitle(@Nullable String Name) {
        this.title = Name;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    /**
     * Changing only the subtitle leaves flags at 0x2, so the next pass rewrites subtitleText and
     * leaves titleText alone.
     */
    public void setSubtitle(@Nullable String Count) {
        this.subtitle = Count;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }
    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.title:
                setTitle((String) variable);
                return true;
            case BR.subtitle:
                setSubtitle((String) variable);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock keeps a setter call made during the update pending for the
            // next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String subtitle = this.subtitle;

        // Mask 0x6 means subtitle changed or everything was invalidated.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        // Mask 0x5 means title changed or everything was invalidated; for example, flags of 0x1
        // skip the subtitle write above and run only this one.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @NonNull
    public static SearchHotItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag, or a RuntimeException naming the found tag is
        // thrown.
        if (!"layout/layout_search_item_hot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchHotItemBinding(bindingComponent, view);
    }
}
