/*
 * Binds a header string to a layout whose root view is itself the TextView. setHeaderText stores
 * the string, sets bit 0x1, notifies observers of BR.headerText and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock and writes
 * the text when either bit is set.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.app.vipc.BR;

public class SubscriptHeaderBinding extends android.databinding.ViewDataBinding    {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final TextView headerText;
    // variables
    @Nullable
    private String text;
    /**
     * Bit 0x1 marks new text and bit 0x2 a full invalidate.
     */
    private long dirtyFlags = -1;

    public SubscriptHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot: the root is the TextView, so headerText and the binding root are the same
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.headerText = (TextView) bindings[0];
        this.headerText.setTag(null);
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
     * The variable is registered under BR.headerText, which is also the id that setVariable
     * accepts; a null string clears the shown text.
     */
    public void setHeaderText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerText);
        super.requestRebind();
    }
    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.headerText:
                setHeaderText((String) variable);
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
            // Clearing under the lock keeps a setHeaderText made during the update pending for the
            // next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // A pass without 0x1 or 0x2 leaves the header text as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, text);
        }
    }

    @NonNull
    public static SubscriptHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag, or a RuntimeException naming the found tag is
        // thrown.
        if (!"layout/layout_subscript_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubscriptHeaderBinding(bindingComponent, view);
    }
}
