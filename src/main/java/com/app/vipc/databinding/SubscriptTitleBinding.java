/*
 * Binds one string variable into a layout whose root view is itself the title TextView. `setText`
 * stores the value, sets dirty bit 1 and requests a rebind; `invalidateAll` sets bit 2.
 * `executeBindings` applies the text through `TextViewBindingAdapter` whenever either bit is set.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.app.vipc.BR;

public class SubscriptTitleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mTitleView;
    private long mDirtyFlags = -1;
    @Nullable
    private String mText;

    public SubscriptTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot only: the root view is the TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mTitleView = (TextView) bindings[0];
        this.mTitleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static SubscriptTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_subscript_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new SubscriptTitleBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces the first bind to apply the text, which is null if `setText` was never
            // called.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.text);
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
                // A value that is not a String fails the cast; null is stored as is.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String text = this.mText;
        // Mask 3 fires for a text change or a full invalidation.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mTitleView, text);
        }

    }
}
