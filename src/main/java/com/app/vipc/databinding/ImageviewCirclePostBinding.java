/*
 * Binds a single ImageView, which is also the root view, to an image url and a post item. The view
 * is VISIBLE when the url is non-null and INVISIBLE otherwise, and the image is loaded through
 * CommonUtils.loadImageWithTag with the post item, the url and a placeholder drawable from
 * resources. Dirty bits are 0x2 for the url, 0x8 for the post item and 0x10 for a full
 * invalidation; a position can also be set.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ImageviewCirclePostBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ImageView image;
    // variables
    @Nullable
    private int position;
    @Nullable
    private String imageUrl;
    @Nullable
    private CircleBasePostItemInfo postItem;
    private long mDirtyFlags = -1L;

    public ImageviewCirclePostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root image view itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[0];
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only stores the value: no dirty bit is set, no property change is notified and no rebind is
     * requested.
     */
    public void setPosition(int Position) {
        this.position = Position;
    }
    public void setImageUrl(@Nullable String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }
    public void setPostItem(@Nullable CircleBasePostItemInfo PostItem) {
        this.postItem = PostItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.postItem);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.position:
                // The value is unboxed to int, so passing null for BR.position throws
                // NullPointerException.
                setPosition((int) variable);
                return true;
            case BR.imageUrl:
                setImageUrl((String) variable);
                return true;
            case BR.postItem:
                setPostItem((CircleBasePostItemInfo) variable);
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
        String imageUrl = null;
        CircleBasePostItemInfo postItem = null;
        boolean imageUrlNotNull = false;
        int imageUrlNotNullViewVISIBLEViewINVISIBLE = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        imageUrl = this.imageUrl;
        postItem = this.postItem;

        // 0x12 (url or full invalidation) lies inside 0x1a, so the second test alone decides
        // entry; a post-item change alone (0x8) leaves the visibility as it is.
        if ((dirtyFlags & 0x1aL) != 0 && (dirtyFlags & 0x12L) != 0) {

                // read imageUrl != null
                imageUrlNotNull = (imageUrl) != (null);
                if((dirtyFlags & 0x12L) != 0) {
                    if(imageUrlNotNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read imageUrl != null ? View.VISIBLE : View.INVISIBLE
                imageUrlNotNullViewVISIBLEViewINVISIBLE = ((imageUrlNotNull) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.image.setVisibility(imageUrlNotNullViewVISIBLEViewINVISIBLE);
        }
        // 0x1a is the url, the post item or a full invalidation, so a change to either value
        // reloads the image with both current values; the placeholder is read from resources on
        // each load.
        if ((dirtyFlags & 0x1aL) != 0) {

            CommonUtils.loadImageWithTag(this.image, postItem, imageUrl, getDrawableFromResource(image, R.drawable.news_image_place_holder));
        }
    }
    @NonNull
    public static ImageviewCirclePostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag, including null,
        // throws.
        if (!"layout/imageview_circle_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageviewCirclePostBinding(bindingComponent, view);
    }
}
