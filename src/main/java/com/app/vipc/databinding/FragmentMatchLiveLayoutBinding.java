/*
 * Gives typed access to the root RelativeLayout and the UltimateRecyclerView of
 * fragment_match_live_layout. With no variables and no includes, its binding pass only clears the
 * dirty flags. The recycler view is found by id into slot 1 of a two-slot bindings array, and the
 * constructor's invalidateAll schedules that one empty pass.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.vipc.R;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Binds fragment_match_live_layout: the match list (id RecyclerView) that MatchLiveFragment
 * looks up.
 */
public class FragmentMatchLiveLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes, and the recycler is located through its id rather than a binding
        // tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RecyclerView, 1);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final UltimateRecyclerView recyclerView;
    // dirty bits: no variables, 0x1 full rebind
    private long mDirtyFlags = -1L;

    public FragmentMatchLiveLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 2 holds the root at 0 and the recycler at 1, matching the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (UltimateRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single full-rebind bit; there are no variable bits to keep.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll and the next executeBindings.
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
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags is the whole pass, since no view in this layout
            // depends on them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMatchLiveLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root not tagged for fragment_match_live_layout throws RuntimeException before a cast
        // can fail.
        if (!"layout/fragment_match_live_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMatchLiveLayoutBinding(bindingComponent, view);
    }
}
