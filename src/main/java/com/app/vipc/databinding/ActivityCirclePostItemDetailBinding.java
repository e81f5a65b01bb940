/*
 * Generated data-binding class for the post-detail layout; its only work is to feed an included
 * comment bar. The constructor maps the inflated tree into a four-slot array: slot 0 is the root
 * RelativeLayout, slot 1 the toolbar, slot 2 the comment bar binding, slot 3 the mask. A rebind
 * copies `mPost` into the comment bar and then runs the comment bar's own bindings. Because the
 * comment bar is a contained binding, invalidation and pending-binding checks also pass through to
 * it.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.R;

public class ActivityCirclePostItemDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout frameMask;
    @NonNull
    public final RelativeLayout rootLayout;
    @Nullable
    public final View toolbarRoot;
    @Nullable
    public final ViewCommentBarBinding mCommentBar;
    private long mDirtyFlags = -1;
    @Nullable
    private CircleBasePostItemInfo mPost;

    static {
        // Index 0 is the root view, which holds the `view_comment_bar` include; its binding lands
        // in slot 2 of the array that `mapBindings` fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_comment_bar"}, new int[]{2}, new int[]{R.layout.view_comment_bar});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding expressions are registered by id so `mapBindings` can
        // still place them in slots 1 and 3.
        sViewsWithIds.put(R.id.toolbarRoot, 1);
        sViewsWithIds.put(R.id.mask, 3);
    }

    public ActivityCirclePostItemDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is how many observable-field slots the base class reserves for this
        // binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.mCommentBar = (ViewCommentBarBinding) bindings[2];
        // Registering the include as contained lets the base class treat it as part of this
        // binding's lifecycle.
        this.setContainedBinding(this.mCommentBar);
        this.frameMask = (FrameLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag that binding inflation put on the root stops it from being read later
        // as a layout tag.
        this.rootLayout.setTag(null);
        this.toolbarRoot = (View) bindings[1];
        this.setRootTag(root);
        // Marks everything dirty so the first frame binds all values.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityCirclePostItemDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this exact layout carries this tag; any other view is refused
        // with an exception.
        if (!"layout/activity_circle_post_item_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityCirclePostItemDetailBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the "rebind everything" flag.
            this.mDirtyFlags = 4L;
        }

        // The comment bar keeps its own flags, so it has to be invalidated separately.
        this.mCommentBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Checked only when this binding's own flags are zero; a pending change in the comment bar
        // still counts.
        return this.mCommentBar.hasPendingBindings();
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CircleBasePostItemInfo post = this.mPost;
        // Mask 6 covers bit 2 and the full-invalidation bit 4, so the flag value 4 set by
        // `invalidateAll` is enough to push `post` into the comment bar.
        if ((dirtyFlags & 6L) != 0L) {
            this.mCommentBar.setComment(post);
        }

        // Runs the comment bar's bindings immediately after new data is handed to it.
        this.executeBindingsOn(this.mCommentBar);
    }
}
