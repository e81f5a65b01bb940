/*
 * Shows an int count as text in one TextView inside a FrameLayout. setCount() stores the value,
 * sets bit 0x1 and asks for a rebind. executeBindings() turns the int into text with
 * String.valueOf and writes it when that bit or the full-rebind bit 0x2 is set. The count can also
 * be set through setVariable() with its BR id.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.vipc.BR;

public class CircleTotalCommentCountLayoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final TextView commentCountText;
    @NonNull
    public final FrameLayout commentCountLayout;
    // variables
    @Nullable
    private int count;
    // runtime
    private long dirtyFlags = -1L;

    public CircleTotalCommentCountLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Slot 1 is the text view and slot 0 the root layout. Clearing their tags removes the
        // binding markers that mapBindings() used to find them.
        this.commentCountText = (TextView) bindings[1];
        this.commentCountText.setTag(null);
        this.commentCountLayout = (FrameLayout) bindings[0];
        this.commentCountLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 marks count and 0x2 marks a full rebind. The 0x3 mask in executeBindings() reacts to either.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setCount(int count) {
        this.count = count;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.count:
                // Casting an Object to int unboxes an Integer, so a null value throws
                // NullPointerException and any other type throws ClassCastException.
                setCount((int) variable);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String countName = null;
        int count = this.count;

        if ((dirtyFlags & 0x3L) != 0) {

            // count starts at 0, so the first pass shows "0" until setCount() is called; a count
            // of -5 shows "-5".
            countName = String.valueOf(count);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentCountText, countName);
        }
    }

    @NonNull
    public static CircleTotalCommentCountLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag, or the call throws.
        if (!"layout/circle_total_comment_count_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleTotalCommentCountLayoutBinding(bindingComponent, view);
    }
}
