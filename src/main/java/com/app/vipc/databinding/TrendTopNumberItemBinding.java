/*
 * Shows one column head's number in numberText and keeps it in step with the number variable.
 * setNumber stores the value, sets dirty bit 0x1 and requests a rebind. executeBindings takes and
 * clears the bits under the lock and writes the text when either the number bit or the full-rebind
 * bit is set. The two lines and the content layout are only looked up by id and are never written
 * here.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds one column head of a trend chart: the number between a left and a right line.
 */
public class TrendTopNumberItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids place the views that have no binding expression at fixed slots of the array
        // mapBindings returns: 1, 2 and 4, around the number text at 3.
        sViewsWithIds.put(R.id.leftLine, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.rightLine, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View leftLine;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final View rightLine;
    // variables
    @Nullable
    private String number;
    // dirty bits: 0x1 number, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public TrendTopNumberItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are five slots: the root at 0 and the four children at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftLine = (View) bindings[1];
        this.contentLayout = (RelativeLayout) bindings[2];
        this.numberText = (TextView) bindings[3];
        // Only the root and the number text carry binding expressions, so only their binding tags
        // are cleared.
        this.numberText.setTag(null);
        this.rightLine = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit 0x2 is left, and it passes the 0x3 mask, so the number is
            // written even if setNumber was never called.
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

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.number:
                setNumber((String) variable);
                return true;
        }
        return false;
    }

    public void setNumber(@Nullable String number) {
        this.number = number;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.number);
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
            mDirtyFlags = 0;
        }
        String number = this.number;
        // Mask 0x3 means number or full rebind. For example, setNumber("07") leaves 0x1, which
        // passes, and the text becomes 07.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.numberText, number);
        }
    }

    @NonNull
    public static TrendTopNumberItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any other tag throws before a binding is built.
        if (!"layout/item_trend_top_numbers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrendTopNumberItemBinding(bindingComponent, view);
    }
}
