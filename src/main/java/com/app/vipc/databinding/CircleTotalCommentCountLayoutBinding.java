package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a single comment count as plain text inside a frame.
 */
public class CircleTotalCommentCountLayoutBinding extends android.databinding.l {

    @Nullable
    private static final android.databinding.l.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final TextView commentCountText;
    @NonNull
    public final FrameLayout commentCountLayout;
    // variables
    @Nullable
    private int count;
    // runtime
    private long dirtyFlags = -1L;

    public CircleTotalCommentCountLayoutBinding(@NonNull android.databinding.d bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.commentCountText = (TextView) bindings[1];
        this.commentCountText.setTag(null);
        this.commentCountLayout = (FrameLayout) bindings[0];
        this.commentCountLayout.setTag(null);
        a(root);
        d();
    }

    /**
     * 0x1 marks count and 0x2 marks a full rebind. The 0x3 mask in c() reacts to either.
     */
    @Override
    public void d() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * count is a primitive. Before any setter call it is 0, so the first pass shows "0".
     */
    public void setCount(int count) {
        this.count = count;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        a(11);
        super.g();
    }

    @Override
    protected void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String countName = null;
        int count = this.count;

        // No formatting or placeholder is applied: 42 gives "42" and -3 gives "-3".
        if ((dirtyFlags & 0x3L) != 0) {

            countName = String.valueOf(count);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.a.e.a(this.commentCountText, countName);
        }
    }

    @NonNull
    public static CircleTotalCommentCountLayoutBinding bind(@NonNull View view, @Nullable android.databinding.d bindingComponent) {
        if (!"layout/circle_total_comment_count_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleTotalCommentCountLayoutBinding(bindingComponent, view);
    }
}
