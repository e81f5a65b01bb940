/*
 * Shows a title in a single TextView, falling back to the string resource new_plan when the title
 * is null. setTitle stores the value, sets bit 0x1, notifies observers of BR.title and requests a
 * rebind; invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock,
 * resolves the text, and sets it only when 0x1 or 0x2 was set.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.BR;
import com.app.vipc.R;

public class NewPlanTitleBinding extends android.databinding.ViewDataBinding    {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private String title;
    /**
     * Bit 0x1 marks a new title and bit 0x2 a full invalidate; the 0x3 mask in executeBindings
     * covers both.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final TextView titleText;

    public NewPlanTitleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root LinearLayout in slot 0 and the title TextView in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    /**
     * A null title is allowed and selects the new_plan string resource on the next pass.
     */
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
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
            // Clearing under the lock keeps a setTitle made during the update pending for the next
            // pass.
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String titleInt = null;
        boolean isTitleNotNull = false;


        if ((dirtyFlags & 0x3L) != 0) {


                // read title == null
                isTitleNotNull = title == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if(isTitleNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (title == null) ? (@string/new_plan) : (title)
                titleInt = ((isTitleNotNull) ? (this.titleText.getResources().getString(R.string.new_plan)) : (title));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The text is written only on a pass with 0x1 or 0x2 set, so a pass without either bit
            // leaves the shown text alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleInt);
        }
    }

    @NonNull
    public static NewPlanTitleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag, or a RuntimeException naming the found tag is
        // thrown.
        if (!"layout/layout_new_plan_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewPlanTitleBinding(bindingComponent, view);
    }
}
