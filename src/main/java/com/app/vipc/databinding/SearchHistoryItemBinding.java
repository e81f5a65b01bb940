/*
 * Binds one search-history entry, a date string, to a row of a TextView and an ImageView. setDate
 * stores the string, sets bit 0x1, notifies observers of BR.date and requests a rebind, while
 * invalidateAll sets bit 0x2. On a pass with either bit set, executeBindings shows the string in
 * dateText and also stores it as dateTag's view tag, so code that holds the image view can get the
 * date from it.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.BR;

public class SearchHistoryItemBinding extends android.databinding.ViewDataBinding    {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView dateTag;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private String date;
    /**
     * Bit 0x1 marks a new date and bit 0x2 a full invalidate.
     */
    private long dirtyFlags = -1;

    public SearchHistoryItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root LinearLayout in slot 0, dateText in slot 1 and dateTag in slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        this.dateTag = (ImageView) bindings[2];
        this.dateTag.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
     * A null date is allowed; the next pass clears the text and sets dateTag's tag to null.
     */
    public void setDate(@Nullable String Date) {
        this.date = Date;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }
    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.date:
                setDate((String) variable);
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
            // Clearing under the lock keeps a setDate made during the update pending for the next
            // pass.
            this.dirtyFlags = 0;
        }
        java.lang.String date = this.date;

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, date);
            // The tag is set after the constructor cleared dateTag's binding tag, so from then on
            // it holds only the current date.
            this.dateTag.setTag(date);
        }
    }

    @NonNull
    public static SearchHistoryItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag, or a RuntimeException naming the found tag is
        // thrown.
        if (!"layout/layout_search_item_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchHistoryItemBinding(bindingComponent, view);
    }
}
