/*
 * Holds references to a playback row's title TextView and icon ImageView without binding any data
 * to them. The layout declares no variables, so setVariable rejects every id, and executeBindings
 * only takes and clears dirtyFlags, which makes hasPendingBindings return false after a pass. The
 * two child views are found by id, and callers fill them through the public fields.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vipc.R;

public class PlayBackItemBinding extends android.databinding.ViewDataBinding    {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * tv_title maps to slot 1 and tv_play_back_tag to slot 2, and slot 0 stays the root.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.tv_play_back_tag, 2);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView playBackIcon;
    @NonNull
    public final TextView titleText;
    // variables
    private long dirtyFlags = -1;

    public PlayBackItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The two children come from viewsWithIds rather than binding tags, so only the root's tag
        // is cleared.
        this.playBackIcon = (ImageView) bindings[2];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        // Even with nothing to bind, this schedules a pass, and that pass clears the 0x2 bit.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        // Zeroing the flags is the pass's only effect; no view is written.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PlayBackItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag, or a RuntimeException naming the found tag is
        // thrown.
        if (!"layout/layout_paly_back_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayBackItemBinding(bindingComponent, view);
    }
}
