/*
 * Puts a single header title string into its text view. setHeaderTitle stores the string, sets bit
 * 0x1 and queues a rebind. executeBindings writes the text whenever that bit or the full-rebind
 * bit 0x2 is set. The constructor queues one full pass, so the text is written once even if no
 * title is ever set. bind checks the root view's layout tag before constructing.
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
import android.widget.TextView;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds the column header above the trend history list; headerTitle names the issue range,
 * e.g. "近30期".
 */
public class SsqTrendHistoryItemHeader2Binding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is resolved by resource id; the root and the title text fill the two slots, and
        // both have their tags cleared.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView headerTitleText;
    // variables
    @Nullable
    private String headerTitle;
    // dirty bits: 0x1 headerTitle, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public SsqTrendHistoryItemHeader2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerTitleText = (TextView) bindings[1];
        this.headerTitleText.setTag(null);
        setRootTag(root);
        // The first pass runs with only 0x2 set, which matches the 0x3 mask, so the text receives
        // the still-null title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending 0x1 without losing the title, because 0x2 also
            // matches the 0x3 mask and the field is read again on the pass.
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
        // Any object that is not a String fails with ClassCastException, and null is accepted.
        switch (variableId) {
            case BR.headerTitle:
                setHeaderTitle((String) variable);
                return true;
        }
        return false;
    }

    public void setHeaderTitle(@Nullable String headerTitle) {
        // Setting the title twice before a pass leaves the flags at 0x1 and writes only the later
        // string, because the pass reads the field and does not keep a queue of values.
        this.headerTitle = headerTitle;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerTitle);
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
            // Zeroing under the lock means a title set during this pass raises 0x1 again and gets
            // its own later pass.
            mDirtyFlags = 0;
        }
        String headerTitle = this.headerTitle;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null title is passed straight to the text view.
            TextViewBindingAdapter.setText(this.headerTitleText, headerTitle);
        }
    }

    @NonNull
    public static SsqTrendHistoryItemHeader2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, means the view was not inflated from
        // ssq_trend_history_item_header2, and it is rejected.
        if (!"layout/ssq_trend_history_item_header2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SsqTrendHistoryItemHeader2Binding(bindingComponent, view);
    }
}
