/*
 * Binds a chart data cell made of a label text, a value text and a root that can be hidden. The
 * constructor maps three tagged views and calls invalidateAll, whose bit 0x8 falls inside every
 * update mask, so the first pass writes all three views from the stored fields. Later passes
 * update each view only when its mask meets the dirty bits.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChartDataUnitBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * The update masks in executeBindings assign bit 0x1 to label (mask 0x9), 0x2 to value (0xa),
     * 0x4 to hidden (0xc) and 0x8 to a full invalidation.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private String label;
    @Nullable
    private String value;
    @Nullable
    private boolean hidden;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView labelText;

    public ChartDataUnitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.valueText = (TextView) bindings[1];
        this.valueText.setTag(null);
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 8 is shared by masks 0x9, 0xa and 0xc, so setting it alone refreshes
            // label, value and visibility.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * This layout declares no variables, so no id is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final String label = this.label;
        final String value = this.value;
        final boolean hiddenJava = hidden;
        int hiddenViewVISIBLEViewVISIBLE = 0;
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (hiddenJava) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // hidden=true gives View.GONE for the whole cell and false gives View.VISIBLE, so with
            // the default false the cell shows.
            hiddenViewVISIBLEViewVISIBLE = hiddenJava ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            this.root.setVisibility(hiddenViewVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa matches the value bit or the invalidation bit. For example, flags of 0x8
            // right after invalidateAll pass this test and write the stored value.
            TextViewBindingAdapter.setText(this.valueText, value);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
    }

    @NonNull
    public static ChartDataUnitBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/chart_data_unit_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ChartDataUnitBinding(bindingComponent, root);
    }
}
