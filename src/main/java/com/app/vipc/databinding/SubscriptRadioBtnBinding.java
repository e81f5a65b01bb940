/*
 * Binds one String layout variable to the text of a single RadioButton that is also the layout
 * root. setText, or setVariable with BR.text, stores the value, sets bit 0x1, notifies observers
 * and asks for a rebind. executeBindings later writes the stored text into the button.
 * invalidateAll sets bit 0x2, so the first pass writes the text even if no setter ran.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.app.vipc.BR;

public class SubscriptRadioBtnBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the root is needed, so no view gets an id slot; mapBindings fills slot 0 alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RadioButton radioButton;


    // values
    @Nullable
    private String text;
    /**
     * Bit 0x1 means the text changed and 0x2 means a full rebind; the starting value of -1 sets
     * both.
     */
    private long mDirtyFlags = -1;

    public SubscriptRadioBtnBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.radioButton = (android.widget.RadioButton) bindings[0];
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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

    public void setText(@Nullable String text) {
        this.text = text;
        synchronized(this) {
            // OR keeps any other pending bit; the actual write waits for the rebind requested
            // below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.text:
                setText((String) variable);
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the flags were zeroed, so a setText that races this pass at
        // worst causes one extra pass with the same value.
        String textJava0 = text;
        // 0x3 covers a text change and a full rebind; after invalidateAll the flags are 0x2, and
        // 0x2 & 0x3 = 0x2, so the text is written even when it is still null.
        if ((dirtyFlags & 0x3L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, textJava0);
        }
    }
    @NonNull
    public static SubscriptRadioBtnBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check - gathering exception cases
        if (!"layout/subscript_radio_btn_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubscriptRadioBtnBinding(bindingComponent, view);
    }

}
