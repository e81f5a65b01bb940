/*
 * Binds the trend-history fragment layout: a swipe-refresh root holding a linear layout, an
 * included header binding and a recycler view, plus one string variable that is only forwarded to
 * the header. mapBindings fills a four-slot array using the static include and id tables, and the
 * constructor casts each slot to its view or binding. A rebind copies the title into the header
 * and then runs the header's pending bindings in the same pass. Dirty bit 0x1 marks a new title
 * and 0x2 marks a full invalidation, and executeBindings tests both through the mask 0x3.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.app.vipc.BR;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.ui.VerticalSwipeRefreshLayout;

public class FragmentSsqTrendHistoryBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots in all; the header include sits inside the view at index 1 (the
        // linear layout), and its binding lands in slot 2.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[] {"ssq_trend_history_item_header2"}, new int[] {2}, new int[] {R.layout.ssq_trend_history_item_header2});
        sViewsWithIds = new SparseIntArray();
        // The recycler view has an id but no binding expression, so mapBindings finds it by id and
        // stores it in slot 3.
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @Nullable
    private final SsqTrendHistoryItemHeader2Binding headerItem;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final VerticalSwipeRefreshLayout refreshLayout;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private String headerTitle;
    /**
     * Bit 0x1 means headerTitle changed and 0x2 means everything must be rebound; the
     * constructor's invalidateAll replaces this starting value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentSsqTrendHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headerItem = (SsqTrendHistoryItemHeader2Binding) bindings[2];
        // Marks the header as contained in this binding, so the header's rebind requests are
        // routed through this one.
        setContainedBinding(this.headerItem);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refreshLayout = (VerticalSwipeRefreshLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, now that the reference is held
        // in a field.
        this.refreshLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so a full rebind also refreshes the views the header
        // owns.
        this.headerItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending work for this binding.
        if (this.headerItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public void setHeaderTitle(@Nullable String HeaderTitle) {
        this.headerTitle = HeaderTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerTitle);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.headerTitle:
                setHeaderTitle((String) variable);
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
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass marks work for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String headerTitle = this.headerTitle;

        // Mask 0x3 covers a new title (0x1) and a full invalidation (0x2); after invalidateAll
        // alone the flags are 0x2, and 0x2 & 0x3 is nonzero, so the header receives the current
        // title even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.headerItem.setHeaderTitle(headerTitle);
        }
        // Runs the header's pending bindings now, so the title set above reaches the header's
        // views in this same pass.
        executeBindingsOn(headerItem);
    }
    @NonNull
    public static FragmentSsqTrendHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag, including null,
        // throws.
        if (!"layout/fragment_ssq_trend_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSsqTrendHistoryBinding(bindingComponent, view);
    }
}
