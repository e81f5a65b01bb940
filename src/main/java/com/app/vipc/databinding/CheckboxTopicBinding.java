/*
 * Binds a single CheckBox whose label comes from the text variable. setText, or setVariable with
 * BR.text, stores the string, raises dirty bit 0x1 and requests a rebind, while invalidateAll
 * raises 0x2. executeBindings writes the text whenever either bit is set.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import com.app.vipc.BR;

public class CheckboxTopicBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * All bits are set at construction, so the binding reports pending work until its first pass
     * clears them.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final CheckBox checkBox;
    @Nullable
    private String text;

    public CheckboxTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout has one slot, and the checkbox in it is also the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.checkBox = (CheckBox) bindings[0];
        this.checkBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setText(@Nullable String Text) {
        // Stores the new text before flagging the change, so the pass triggered by requestRebind
        // reads it. A null string is stored as is.
        this.text = Text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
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
        // Copies and zeroes the flags under the lock, so a setText call racing with this pass
        // leaves its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final String textJava = this.text;
        // Mask 0x3 covers both the text bit and the invalidation bit. For example, flags of 0x2
        // right after construction still write the current text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, textJava);
        }
    }

    @NonNull
    public static CheckboxTopicBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/checkbox_topic_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CheckboxTopicBinding(bindingComponent, root);
    }
}
