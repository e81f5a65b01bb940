/*
 * Wraps an inflated live lobby header row so callers can reach its title text and data icon as
 * fields. bind checks the root view's layout tag and then calls the constructor, which maps the
 * three views and queues one rebind. The layout declares no variables, so that rebind only clears
 * the dirty flags and writes nothing.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.R;

/**
 * Binds the date header row of the live lobby list. The adapter writes the title and the data
 * icon's visibility itself.
 */
public class LayoutLiveLobbyHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Title and icon are found by resource id in slots 1 and 2; slot 0 is the root, which is
        // why mapBindings is given a count of 3.
        sViewsWithIds.put(R.id.headerTitle, 1);
        sViewsWithIds.put(R.id.dataIcon, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final ImageView dataIcon;
    // dirty bits: no variables, 0x1 full rebind
    private long mDirtyFlags = -1L;

    public LayoutLiveLobbyHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // After this the root's tag is null, so calling bind on the same view again fails its tag
        // check.
        this.rootLayout.setTag(null);
        this.headerTitle = (TextView) bindings[1];
        this.dataIcon = (ImageView) bindings[2];
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the single full-rebind bit and
        // queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here, because 0x1 is the only bit this class ever uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A set bit means a queued pass has not run yet.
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
            // Reading and zeroing the flags under the lock is the whole pass, since there are no
            // expressions to write.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutLiveLobbyHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view carrying any other tag, or none, is rejected, and the message shows the tag that
        // was found.
        if (!"layout/layout_live_lobby_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLiveLobbyHeaderBinding(bindingComponent, view);
    }
}
