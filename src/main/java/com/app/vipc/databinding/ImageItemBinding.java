/*
 * Drives three included imageview_circle_post bindings from one post and three int indexes. Each
 * setter stores its value, ORs its bit into mDirtyFlags and requests a rebind. executeBindings
 * reads the post's image list once, and for each child whose index or the post changed it passes
 * on the post, that index and the image key at that index; it then runs all three child passes.
 * invalidateAll and hasPendingBindings reach all three children as well as this binding.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

import java.util.List;

/**
 * Binds one row of up to three post images (three included imageview_circle_post layouts).
 * position, index and mode are the indexes into postItem.images shown by the first, second and
 * third image; an index past the end leaves that image without a URL.
 */
public class ImageItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(4);
        // Three includes of the same layout fill slots 1, 2 and 3, giving image1, image2 and
        // image3 in that order; the array size is 4 with the root at slot 0.
        sIncludes.setIncludes(0, new String[]{"imageview_circle_post", "imageview_circle_post", "imageview_circle_post"}, new int[]{1, 2, 3}, new int[]{R.layout.imageview_circle_post, R.layout.imageview_circle_post, R.layout.imageview_circle_post});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ImageviewCirclePostBinding image1;
    @Nullable
    public final ImageviewCirclePostBinding image2;
    @Nullable
    public final ImageviewCirclePostBinding image3;
    // variables
    @Nullable
    private CircleBasePostItemInfo postItem;
    /**
     * The int fields start at 0, so until a setter runs all three children point at index 0.
     */
    private int position;
    private int index;
    private int mode;
    // dirty bits: 0x1 postItem, 0x2 position, 0x4 index, 0x8 mode, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public ImageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image1 = (ImageviewCirclePostBinding) bindings[1];
        setContainedBinding(this.image1);
        this.image2 = (ImageviewCirclePostBinding) bindings[2];
        setContainedBinding(this.image2);
        this.image3 = (ImageviewCirclePostBinding) bindings[3];
        setContainedBinding(this.image3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 matches every mask in executeBindings, so all three children are rewritten.
            mDirtyFlags = 0x10L;
        }
        // Each child is invalidated as well, so its own bindings redraw on the same full rebind.
        image1.invalidateAll();
        image2.invalidateAll();
        image3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (image1.hasPendingBindings()) {
            return true;
        }
        if (image2.hasPendingBindings()) {
            return true;
        }
        if (image3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.postItem:
                setPostItem((CircleBasePostItemInfo) variable);
                return true;
            case BR.position:
                // The Object is unboxed through Integer: a null value throws NullPointerException
                // and a non-Integer value throws ClassCastException.
                setPosition((int) variable);
                return true;
            case BR.index:
                setIndex((int) variable);
                return true;
            case BR.mode:
                setMode((int) variable);
                return true;
        }
        return false;
    }

    public void setPostItem(@Nullable CircleBasePostItemInfo postItem) {
        // The field is written before the flag, so the pass the flag triggers sees the new post.
        this.postItem = postItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.postItem);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setIndex(int index) {
        this.index = index;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    public void setMode(int mode) {
        this.mode = mode;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mode);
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
            mDirtyFlags = 0;
        }
        CircleBasePostItemInfo postItem = this.postItem;
        int position = this.position;
        int index = this.index;
        int mode = this.mode;
        // A null post gives a null list and a count of 0, which makes every bounds check below
        // fail and every URL null.
        List<CircleBasePostItemInfo.Images> images = postItem != null ? postItem.getImages() : null;
        // Counted once here and shared by the three bounds checks.
        int imageCount = images != null ? images.size() : 0;
        // 0x13 is postItem, position and full rebind, so only the post and image1's own index
        // reach this child.
        if ((dirtyFlags & 0x13L) != 0) {
            // read postItem.images[position].key
            this.image1.setPostItem(postItem);
            this.image1.setPosition(position);
            // A negative or too-large index yields null instead of IndexOutOfBoundsException.
            // Example: with two images and position 0, index 1, mode 2, the first two children get
            // the keys of images 0 and 1 and the third gets null.
            this.image1.setImageUrl(position >= 0 && position < imageCount ? images.get(position).getKey() : null);
        }
        // 0x15 pairs the post bit with the index bit for the second child.
        if ((dirtyFlags & 0x15L) != 0) {
            this.image2.setPostItem(postItem);
            // The second child's position is set from index, not position, so each child reports
            // the list index it shows.
            this.image2.setPosition(index);
            this.image2.setImageUrl(index >= 0 && index < imageCount ? images.get(index).getKey() : null);
        }
        // 0x19 pairs the post bit with the mode bit; here mode serves only as the third child's
        // list index.
        if ((dirtyFlags & 0x19L) != 0) {
            this.image3.setPostItem(postItem);
            this.image3.setPosition(mode);
            this.image3.setImageUrl(mode >= 0 && mode < imageCount ? images.get(mode).getKey() : null);
        }
        // The children run after their variables are set, so the new post, index and URL are
        // applied in this same pass.
        executeBindingsOn(image1);
        executeBindingsOn(image2);
        executeBindingsOn(image3);
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for image_item is accepted; any other view throws RuntimeException.
        if (!"layout/image_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageItemBinding(bindingComponent, view);
    }
}
