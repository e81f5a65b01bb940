/*
 * Exposes as typed fields the list, its StickyHeadContainer with the header text, the back text,
 * and the left and right images of fragment_recycler_view_float_action. There are no variables or
 * includes, so a binding pass does nothing but clear the flags. Six views are found by id into
 * slots 1 to 6 of a seven-slot array, and behaviour is wired up by the code that inflates the
 * layout.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.R;

import com.oubowu.stickyitemdecoration.StickyHeadContainer;

/**
 * Binds fragment_recycler_view_float_action: the match list with its sticky date header, the
 * "back to today" text and the two floating image buttons.
 */
public class FragmentRecyclerViewFloatActionBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot order follows the field order below: list, sticky container, header text, back
        // text, left image, right image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.stickyHeadContainer, 2);
        sViewsWithIds.put(R.id.headerText, 3);
        sViewsWithIds.put(R.id.backText, 4);
        sViewsWithIds.put(R.id.leftImage, 5);
        sViewsWithIds.put(R.id.rightImage, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StickyHeadContainer stickyHeadContainer;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView backText;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    // dirty bits: no variables, 0x1 full rebind
    private long mDirtyFlags = -1L;

    public FragmentRecyclerViewFloatActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 7 is the root plus the six id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root has a binding tag; the six id views are left as they are.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        // The cast fails at construction if the layout puts a different view type under this id.
        this.stickyHeadContainer = (StickyHeadContainer) bindings[2];
        // Mapped by its own id, so it gets its own slot regardless of where it sits in the layout.
        this.headerText = (TextView) bindings[3];
        this.backText = (TextView) bindings[4];
        this.leftImage = (ImageView) bindings[5];
        this.rightImage = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit is the full-rebind bit, since nothing is bound to variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between invalidateAll and the next pass.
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
            dirtyFlags = mDirtyFlags;
            // The cleared flags are all this pass produces; no view is written.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentRecyclerViewFloatActionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards the casts in the constructor: a root without this layout's tag throws
        // RuntimeException.
        if (!"layout/fragment_recycler_view_float_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecyclerViewFloatActionBinding(bindingComponent, view);
    }
}
