/*
 * Applies three variables to one button: a background drawable, a text colour and a text string.
 * Each setter stores its value, sets its own dirty bit under the lock and requests a rebind.
 * executeBindings then takes and clears the bits and updates only the properties whose own bit, or
 * the full-rebind bit, is set.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds btn_red: one button whose background, text colour and text come from the including
 * layout. Callers attach their click listener to button.
 */
public class BtnRedBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Button button;
    // variables
    @Nullable
    private Drawable buttonBackground;
    /**
     * Starts at 0, a fully transparent ARGB colour, which a full rebind applies if no colour was
     * set first.
     */
    private int buttonTextColor;
    @Nullable
    private String buttonText;
    // dirty bits: 0x1 buttonBackground, 0x2 buttonTextColor, 0x4 buttonText, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public BtnRedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 2 is the count of bound views: index 0 is the root LinearLayout and index 1 is the
        // Button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.button = (Button) bindings[1];
        this.button.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit 0x8, which each of the three masks in executeBindings
        // includes, so the first pass sets all three properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.buttonBackground:
                setButtonBackground((Drawable) variable);
                return true;
            case BR.buttonTextColor:
                // The cast unboxes an Integer, so a null or a value of another type throws instead
                // of returning false.
                setButtonTextColor((int) variable);
                return true;
            case BR.buttonText:
                setButtonText((String) variable);
                return true;
        }
        return false;
    }

    public void setButtonBackground(@Nullable Drawable buttonBackground) {
        this.buttonBackground = buttonBackground;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.buttonBackground);
        super.requestRebind();
    }

    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
        synchronized (this) {
            // ORing keeps the other pending bits, so setting the colour and then the text before
            // the next pass applies both.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.buttonTextColor);
        super.requestRebind();
    }

    public void setButtonText(@Nullable String buttonText) {
        this.buttonText = buttonText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.buttonText);
        super.requestRebind();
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
            // Reading and zeroing the flags together under the lock means a setter that runs
            // during this pass sets its bit afresh and is applied next time.
            mDirtyFlags = 0;
        }
        Drawable buttonBackground = this.buttonBackground;
        int buttonTextColor = this.buttonTextColor;
        String buttonText = this.buttonText;
        // 0x9 is the background bit 0x1 plus the full-rebind bit 0x8. After setButtonText alone
        // the flags are 0x4, so this branch and the colour branch are skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(this.button, buttonBackground);
        }
        // 0xa is the colour bit 0x2 plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            this.button.setTextColor(buttonTextColor);
        }
        // 0xc is the text bit 0x4 plus 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.button, buttonText);
        }
    }

    @NonNull
    public static BtnRedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's binding tag throws, so no binding is built over
        // another layout.
        if (!"layout/btn_red_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BtnRedBinding(bindingComponent, view);
    }
}
