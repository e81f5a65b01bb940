/*
 * Holds the views of a comment action bar and binds the boolean field iconVisible to the icon's
 * visibility. Three views are found by id through sViewsWithIds and two by binding tags.
 * setVariable() accepts no id. executeBindings() maps the flag to 8 (View.GONE) when it is true
 * and 0 otherwise, and writes that value only when bit 0x1 or the full-rebind bit 0x2 is set.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.R;

public class CommentActionBarBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids put the edit box, the count text and the share button in slots 2 to 4. Because
        // they are found by id, the constructor leaves their tags alone.
        sViewsWithIds.put(R.id.commentActionBarEdt, 2);
        sViewsWithIds.put(R.id.commentCountText, 3);
        sViewsWithIds.put(R.id.commentActionBarShareBtn, 4);
    }

    // views
    @NonNull
    public final EditText commentEdit;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView commentCountText;
    // variables
    @Nullable
    private boolean iconVisible;
    // runtime
    private long dirtyFlags = -1L;

    public CommentActionBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commentEdit = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareButton = (ImageView) bindings[4];
        // The icon in slot 1 is found by its binding tag, which is cleared here.
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.commentCountText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 marks a full rebind. executeBindings() tests 0x3, so it also reacts to the 0x1 bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // 0 is View.VISIBLE, and it stays 0 when the flag is false.
        int iconVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean iconVisible = this.iconVisible;
        if ((dirtyFlags & 0x3L) != 0) {
            // The inner test repeats the outer one and records the branch taken in a high bit of
            // the local copy only.
            if ((dirtyFlags & 0x3L) != 0) {
                if (iconVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (iconVisible) {
                // View.GONE
                iconVisibility = 8;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The visibility is written only under the same 0x3 mask that computed it.
            this.iconImage.setVisibility(iconVisibility);
        }
    }

    @NonNull
    public static CommentActionBarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag, or the call throws.
        if (!"layout/comment_action_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentActionBarBinding(bindingComponent, view);
    }
}
