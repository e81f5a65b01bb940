/*
 * Holds typed references to a header row's root LinearLayout and its five TextViews, found once
 * when the binding is built. The layout declares no variables, so there is nothing to bind. The
 * constructor maps the view tree, resets the root's tag and invalidates, and executeBindings then
 * only clears the dirty bits. Callers fill the five text views themselves through the public
 * fields.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.app.vipc.R;

public class SsqTrendResultItemHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * the five result views take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result1, 1);
        sViewsWithIds.put(R.id.result2, 2);
        sViewsWithIds.put(R.id.result3, 3);
        sViewsWithIds.put(R.id.result4, 4);
        sViewsWithIds.put(R.id.result5, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    public final TextView result1;
    @NonNull
    public final TextView result2;
    @NonNull
    public final TextView result3;
    @NonNull
    public final TextView result4;
    @NonNull
    public final TextView result5;


    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears the flags.
     */
    private long mDirtyFlags = -1;

    public SsqTrendResultItemHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five result views registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.result1 = (TextView) bindings[1];
        this.result2 = (TextView) bindings[2];
        this.result3 = (TextView) bindings[3];
        this.result4 = (TextView) bindings[4];
        this.result5 = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag this binding uses, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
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
            // Flags are copied and zeroed under the lock, so a change made during this pass is
            // kept for the next one; with no variables there is nothing else to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /**
     * Accepts only a view whose tag equals this layout's marker string; any other tag, including
     * null, throws before a binding is built.
     */
    @NonNull
    public static SsqTrendResultItemHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check - gathering exception cases
        if (!"layout/ssq_trend_result_item_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SsqTrendResultItemHeaderBinding(bindingComponent, view);
    }
}
