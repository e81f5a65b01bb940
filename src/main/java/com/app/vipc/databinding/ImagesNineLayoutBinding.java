/*
 * Binds a post's image area: a relative layout container, an image-count text view and three view
 * stubs, driven by a post item and a list position. executeBindings takes the size of
 * postItem.getImages(), which is 0 when the item or its list is null. The container is hidden when
 * there are no images; the count text is the size followed by the label_chart string and is shown
 * only when there are more than three images and position is 0. The stubs are wrapped in
 * ViewStubProxy, and their bindings run only after they are inflated. Dirty bits: 0x1 post item,
 * 0x2 position, 0x4 full invalidation.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

import java.util.List;

public class ImagesNineLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three stubs are found by id and stored in slots 2 to 4; the count text is in slot 1
        // and the container in slot 0.
        sViewsWithIds.put(R.id.images, 2);
        sViewsWithIds.put(R.id.images2, 3);
        sViewsWithIds.put(R.id.images3, 4);
    }
    // views
    @NonNull
    public final TextView imageCount;
    @NonNull
    public final RelativeLayout imagesContainer;
    @NonNull
    public final ViewStubProxy image1Stub;
    @NonNull
    public final ViewStubProxy image2Stub;
    @NonNull
    public final ViewStubProxy image3Stub;
    // variables
    @Nullable
    private CircleBasePostItemInfo postItem;
    @Nullable
    private int position;
    private long mDirtyFlags = -1L;

    public ImagesNineLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageCount = (TextView) bindings[1];
        this.imageCount.setTag(null);
        this.image1Stub = new ViewStubProxy((ViewStub) bindings[2]);
        this.image2Stub = new ViewStubProxy((ViewStub) bindings[3]);
        this.image3Stub = new ViewStubProxy((ViewStub) bindings[4]);
        this.imagesContainer = (RelativeLayout) bindings[0];
        this.imagesContainer.setTag(null);
        // Each proxy gets this binding as its container, so the binding created when a stub
        // inflates is linked to this one.
        this.image1Stub.setContainingBinding(this);
        this.image2Stub.setContainingBinding(this);
        this.image3Stub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public void setPostItem(@Nullable CircleBasePostItemInfo PostItem) {
        this.postItem = PostItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.postItem);
        super.requestRebind();
    }
    public void setPosition(int Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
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
                // The value is unboxed to int, so passing null for BR.position throws
                // NullPointerException.
                setPosition((int) variable);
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
        String imageCountText = null;
        int containerVisibility = 0;
        boolean moreThanThreeImages = false;
        int imageCountVisibility = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CircleBasePostItemInfo postItem = this.postItem;
        int position = this.position;

        // Mask 0x7 is any change; the image count is computed once here and shared by the text and
        // both visibility decisions.
        if ((dirtyFlags & 0x7L) != 0) {
            List<CircleBasePostItemInfo.Images> images = null;
            int imageSize = 0;
            if (postItem != null) {
                // read postItem.images
                images = postItem.getImages();
            }
            if (images != null) {
                imageSize = images.size();
            }

            // The count text and the container visibility depend only on the post item (0x1) or a
            // full invalidation (0x4); a position change alone (0x2) skips them.
            if ((dirtyFlags & 0x5L) != 0) {
                boolean hasImages = imageSize > 0;
                // For example, five images give "5" followed by the label_chart string; zero
                // images give "0" plus the label, but the container is then gone.
                imageCountText = imageSize + imageCount.getResources().getString(R.string.label_chart);
                if((dirtyFlags & 0x5L) != 0) {
                    if(hasImages) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // GONE rather than INVISIBLE, so an item with no images takes no space in the
                // layout.
                containerVisibility = hasImages ? View.VISIBLE : View.GONE;
            }

            moreThanThreeImages = imageSize > 3;
            if((dirtyFlags & 0x7L) != 0) {
                if(moreThanThreeImages) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // the count is only shown for the first item with more than three images
        boolean showImageCount = false;
        // 0x100 is set above only when there are more than three images, so position is compared
        // with 0 only in that case.
        if ((dirtyFlags & 0x100L) != 0) {
            showImageCount = position == 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Examples: four images at position 0 show the count, four images at position 2 hide
            // it, and three images at position 0 hide it.
            if (!moreThanThreeImages) {
                showImageCount = false;
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(showImageCount) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            imageCountVisibility = showImageCount ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.imageCount, imageCountText);
            this.imagesContainer.setVisibility(containerVisibility);
        }
        // The count's visibility depends on both the post item and the position, so any dirty bit
        // rewrites it.
        if ((dirtyFlags & 0x7L) != 0) {

            this.imageCount.setVisibility(imageCountVisibility);
        }
        // ViewStubProxy.getBinding is null until the stub has been inflated, so only inflated
        // stubs have bindings to run.
        if (this.image1Stub.getBinding() != null) {
            executeBindingsOn(this.image1Stub.getBinding());
        }
        if (this.image2Stub.getBinding() != null) {
            executeBindingsOn(this.image2Stub.getBinding());
        }
        if (this.image3Stub.getBinding() != null) {
            executeBindingsOn(this.image3Stub.getBinding());
        }
    }
    @NonNull
    public static ImagesNineLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag, including null,
        // throws.
        if (!"layout/images_9_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImagesNineLayoutBinding(bindingComponent, view);
    }
}
