/*
 * Holds the views of one settings row and pushes four nullable variables into them. Each setter
 * stores its value, sets its own dirty bit and queues a rebind. executeBindings then rewrites only
 * the views whose bit, or the full-rebind bit 0x10, is set. The icon controls both the image and
 * its visibility. The avatar and arrow are only exposed as fields and have no binding logic here.
 * bind checks the root view's layout tag before it constructs the binding.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.BR;
import com.app.vipc.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds one settings row: an icon, a title, a subtitle and a value text, plus an avatar and an
 * arrow that the screens show or fill themselves.
 */
public class LayoutSettingItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Avatar and arrow are found by resource id in slots 5 and 6; slots 0 to 4 hold the root
        // and the four bound views, seven in all.
        sViewsWithIds.put(R.id.avatar, 5);
        sViewsWithIds.put(R.id.arrow, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView arrow;
    // variables
    @Nullable
    private Drawable icon;
    @Nullable
    private String title;
    @Nullable
    private String subtitle;
    @Nullable
    private String value;
    // dirty bits: 0x1 icon, 0x2 title, 0x4 subtitle, 0x8 value, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public LayoutSettingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.valueText = (TextView) bindings[4];
        this.valueText.setTag(null);
        // Avatar and arrow keep their tags; only the root and the views that executeBindings
        // writes have their tags cleared.
        this.avatar = (CircleImageView) bindings[5];
        this.arrow = (ImageView) bindings[6];
        setRootTag(root);
        // The first pass runs with only 0x10 set, so every bound view is written once even if no
        // setter is called: a null icon hides the image, and the texts receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending per-variable bits without losing work,
            // because 0x10 is part of every mask in executeBindings.
            mDirtyFlags = 0x10L;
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

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A known id with an object of the wrong type fails with ClassCastException; null is
        // accepted for all four variables.
        switch (variableId) {
            case BR.icon:
                setIcon((Drawable) variable);
                return true;
            case BR.title:
                setTitle((String) variable);
                return true;
            case BR.subtitle:
                setSubtitle((String) variable);
                return true;
            case BR.value:
                setValue((String) variable);
                return true;
        }
        return false;
    }

    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        // Example: setTitle followed by setValue before the pass leaves flags at 0x2 | 0x8 = 0xA.
        // One pass then rewrites titleText and valueText, and leaves the icon and subtitle alone.
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    public void setValue(@Nullable String value) {
        this.value = value;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.value);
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
            // Reading and zeroing in one locked step means a setter that runs during this pass
            // sets a fresh bit and queues a later pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        Drawable icon = this.icon;
        String title = this.title;
        String subtitle = this.subtitle;
        String value = this.value;
        // Mask 0x11 matches either a change to the icon or a pending full rebind; each block below
        // follows the same pattern with its own bit.
        if ((dirtyFlags & 0x11L) != 0) {
            // A row without an icon hides the image instead of leaving an empty gap.
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, icon);
            this.iconImage.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        // Example: flags 0x8 match 0x18 but not 0x11, 0x12 or 0x14, so valueText is the only view
        // touched.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, value);
        }
    }

    @NonNull
    public static LayoutSettingItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, means the view was not inflated from layout_setting_item, and it
        // is rejected.
        if (!"layout/layout_setting_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSettingItemBinding(bindingComponent, view);
    }
}
