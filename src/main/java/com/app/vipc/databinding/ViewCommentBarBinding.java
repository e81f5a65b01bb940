/*
 * Wraps a comment bar: a root LinearLayout holding an ImageView, an EditText, a like-count
 * TextView and a second ImageView. Its one variable, a CircleBasePostItemInfo, is not shown as
 * text. executeBindings instead stores it as the tag of the image view, so code handling that view
 * can read the post back through getTag(). setComment sets bit 0x1 and invalidateAll sets bit 0x2,
 * and either bit makes the next pass rewrite that tag.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ViewCommentBarBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 are views found by id; the root and the image, slots 0 and 1, are not
        // listed here because they are the bound views that mapBindings locates by their binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commentActionBarEdt, 2);
        sViewsWithIds.put(R.id.likeCount, 3);
        sViewsWithIds.put(R.id.more, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView moreButton;


    // values
    @Nullable
    private CircleBasePostItemInfo comment;
    // views
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final EditText commentEdit;
    /**
     * Bit 0x1 marks a new comment and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ViewCommentBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: root, image, edit text, like count and more button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commentEdit = (EditText) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image = (ImageView) bindings[1];
        // Resets the layout's marker tag on the image, which frees the tag to carry the comment
        // object set in executeBindings.
        this.image.setTag(null);
        this.likeCount = (TextView) bindings[3];
        this.moreButton = (ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public void setComment(@Nullable CircleBasePostItemInfo comment) {
        this.comment = comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.comment:
                setComment((CircleBasePostItemInfo) variable);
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CircleBasePostItemInfo commentJava0 = comment;
        // Runs on either bit; after invalidateAll with no comment set, the image tag becomes null.
        if ((dirtyFlags & 0x3L) != 0) {

                // The comment replaces whatever tag the image had before.
                this.image.setTag(commentJava0);
        }
    }
    @NonNull
    public static ViewCommentBarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check - gathering exception cases
        if (!"layout/view_comment_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCommentBarBinding(bindingComponent, view);
    }


}
