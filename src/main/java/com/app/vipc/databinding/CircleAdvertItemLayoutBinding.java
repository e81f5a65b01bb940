/*
 * Binds an advert list item made of a text, an image and an included header layout, all driven by
 * one AdvertInfo variable. setAdvert stores it, raises bit 0x1 and requests a rebind.
 * executeBindings reads the text and image of the content and tags the root with the advert. It
 * then passes the advert down to the header binding and runs the header's pending bindings in the
 * same pass. invalidateAll and hasPendingBindings also cover the header, so both layouts refresh
 * together.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.AdvertInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class CircleAdvertItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The layout in slot 0 includes circle_advert_header, and that binding is stored in slot
        // 3. No ids are listed, so the root, text and image are found by their tags.
        includes.setIncludes(0, new String[]{"circle_advert_header"}, new int[]{3}, new int[]{R.layout.circle_advert_header});
        viewsWithIds = null;
    }

    /**
     * Bit 0x1 marks that the advert changed and bit 0x2 marks a full invalidation. The pass tests
     * both together through mask 0x3.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView text;
    @Nullable
    private final CircleAdvertHeaderBinding header;
    @NonNull
    private final ImageView image;
    @Nullable
    private AdvertInfo advert;

    public CircleAdvertItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.text = (TextView) bindings[1];
        this.text.setTag(null);
        this.header = (CircleAdvertHeaderBinding) bindings[3];
        setContainedBinding(this.header);
        this.image = (ImageView) bindings[2];
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // Invalidating the header too means a full refresh also redraws the avatar, nickname and
        // time.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this item or its header still has unflushed changes.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setAdvert(@Nullable AdvertInfo Advert) {
        this.advert = Advert;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.advert);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.advert:
                setAdvert((AdvertInfo) variable);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final AdvertInfo advert = this.advert;
        java.lang.String contentText1 = null;
        java.lang.String contentImage1 = null;
        android.graphics.drawable.Drawable imageAndroidDrawableDefaultBackground = null;
        int imageAndroidDrawableDefaultBackgroundR_ = 0;
        cn.pririrex.www.entities.AdvertInfo.Content advertContent = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Null-guarded like the header: a null advert or null content leaves both the text and
            // the image address null.
            advertContent = (advert != null) ? advert.getContent() : null;
            contentText1 = advertContent != null ? advertContent.getText() : null;
            contentImage1 = advertContent != null ? advertContent.getImage() : null;
            imageAndroidDrawableDefaultBackgroundR_ = R.drawable.default_background;
            imageAndroidDrawableDefaultBackground = getDrawableFromResource(this.image, imageAndroidDrawableDefaultBackgroundR_);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The root's tag holds the advert object itself, so getTag on the root view alone
            // returns the bound item.
            this.root.setTag(advert);
            TextViewBindingAdapter.setText(this.text, contentText1);
            // Setting the advert marks the header dirty. The executeBindingsOn call below then
            // flushes it in this same pass, so the header and the body show the same advert.
            this.header.setAdvert(advert);
            // The image falls back to the default_background drawable, resolved from the image
            // view's resources.
            cn.pririrex.www.utils.CommonUtils.loadImage(this.image, contentImage1, imageAndroidDrawableDefaultBackground);
        }
        // Runs even when this item had no dirty bits, so changes made directly on the header are
        // applied during the parent's pass.
        executeBindingsOn(header);
    }

    @NonNull
    public static CircleAdvertItemLayoutBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/circle_advert_item_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CircleAdvertItemLayoutBinding(bindingComponent, root);
    }
}
