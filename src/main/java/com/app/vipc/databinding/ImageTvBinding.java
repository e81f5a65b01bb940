/*
 * Binds a layout of an image and two text views to six variables: an image url and placeholder, a
 * title, a subtitle, and left and right icons drawn on the subtitle view. Each setter stores its
 * value, sets its own dirty bit (0x1 through 0x20 in the order the setters appear) and requests a
 * rebind. executeBindings snapshots the values and updates only the views whose inputs changed.
 * Bit 0x80 marks a full invalidation and is part of every mask, so in that case every view is
 * rewritten.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.BR;

public class ImageTvBinding extends ViewDataBinding {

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
    private final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private String imageUrl;
    @Nullable
    private Drawable placeholder;
    @Nullable
    private String subtitle2;
    @Nullable
    private Drawable leftIcon;
    @Nullable
    private Drawable rightIcon;
    @Nullable
    private String title2;
    private long mDirtyFlags = -1L;

    public ImageTvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots with no include or id tables: the root in 0, the image in 1, the title in 2
        // and the subtitle in 3, as the casts below show.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask in executeBindings, so a full invalidation reapplies the
                // image, both texts and both icons.
                mDirtyFlags = 0x80L;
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
    public void setImageUrl(@Nullable String ImageUrl) {
        this.imageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }
    public void setPlaceholder(@Nullable Drawable Placeholder) {
        this.placeholder = Placeholder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle2 = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }
    public void setLeftIcon(@Nullable Drawable LeftIcon) {
        this.leftIcon = LeftIcon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.leftIcon);
        super.requestRebind();
    }
    public void setRightIcon(@Nullable Drawable RightIcon) {
        this.rightIcon = RightIcon;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.rightIcon);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.title2 = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each branch casts the value to the variable's type, so a value of the wrong type throws
        // ClassCastException.
        switch (variableId) {
            case BR.imageUrl:
                setImageUrl((String) variable);
                return true;
            case BR.placeholder:
                setPlaceholder((Drawable) variable);
                return true;
            case BR.subtitle:
                setSubtitle((String) variable);
                return true;
            case BR.leftIcon:
                setLeftIcon((Drawable) variable);
                return true;
            case BR.rightIcon:
                setRightIcon((Drawable) variable);
                return true;
            case BR.title:
                setTitle((String) variable);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a setter running during this pass
            // marks work for the next pass.
            mDirtyFlags = 0;
        }
        String imageUrl = this.imageUrl;
        Drawable placeholder = this.placeholder;
        String subtitle = this.subtitle2;
        Drawable leftIcon = this.leftIcon;
        Drawable rightIcon = this.rightIcon;
        String title = this.title2;

        // 0x83 is the url (0x1), the placeholder (0x2) or a full invalidation (0x80); a change to
        // either value reloads with both current values, so a new placeholder alone still passes
        // the current url again.
        if ((dirtyFlags & 0x83L) != 0) {

            CommonUtils.loadImage(this.image, imageUrl, placeholder);
        }
        // 0xa0 is the title bit 0x20 plus the full-invalidation bit.
        if ((dirtyFlags & 0xa0L) != 0) {

            TextViewBindingAdapter.setText(this.title, title);
        }
        // The left and right icons are tested separately (0x88 and 0x90), so changing one icon
        // does not reapply the other.
        if ((dirtyFlags & 0x88L) != 0) {

            TextViewBindingAdapter.setDrawableLeft(this.subtitle, leftIcon);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            TextViewBindingAdapter.setDrawableRight(this.subtitle, rightIcon);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // 0x84 is the subtitle text bit plus the full-invalidation bit; it is independent of
            // the two icon updates on the same view.
            TextViewBindingAdapter.setText(this.subtitle, subtitle);
        }
    }
    @NonNull
    public static ImageTvBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag, including null,
        // throws.
        if (!"layout/image_tv_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageTvBinding(bindingComponent, view);
    }
}
