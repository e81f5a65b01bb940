/*
 * Binds a selectable subscription row, made of a CheckBox and a circular avatar, to one
 * RecommendSubItem. setItem stores the item, sets bit 0x1, notifies observers of BR.item and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags,
 * and when either bit is set it reads selected and avatar from the item, applies the checked
 * state, tags the CheckBox with the item, calls SubscriptRecyclerViewAdapter.bindCheckBox, and
 * loads the avatar with a placeholder drawable.
 */
package com.app.vipc.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.pririrex.www.adapters.SubscriptRecyclerViewAdapter;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MySubscriptItemBinding extends android.databinding.ViewDataBinding    {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id; each captured view is found through its binding tag.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final CircleImageView avatarImage;
    // variables
    @Nullable
    private SubscribeArticlesInfo.RecommendSubItem item;
    /**
     * Bit 0x1 means item changed and bit 0x2 means a full invalidate; executeBindings acts on
     * either one through the 0x3 mask.
     */
    private long dirtyFlags = -1;

    public MySubscriptItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: slot 0 is the root FrameLayout, slot 1 the CheckBox and slot 2 the avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.selectCheckBox = (CheckBox) bindings[1];
        this.selectCheckBox.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * A null item is accepted; the next pass then unchecks the box, sets its tag to null and loads
     * a null avatar URL with the placeholder.
     */
    public void setItem(@Nullable SubscribeArticlesInfo.RecommendSubItem Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable is cast to RecommendSubItem, so an object of another type passed under
        // BR.item throws ClassCastException.
        switch (variableId) {
            case BR.item:
                setItem((SubscribeArticlesInfo.RecommendSubItem) variable);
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
            // Copy and zero under the lock, so a setItem that runs during the update marks the
            // next pass instead of being cleared.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = false;
        SubscribeArticlesInfo.RecommendSubItem item = this.item;
        java.lang.String avatar = null;
        Drawable drawable = null;


        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item, checked stays false and avatar stays null.
                if (item != null) {
                    // read item.selected
                    checked = item.getSelected();
                    // read item.avatar
                    avatar = item.getAvatar();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {


                // read @drawable/new_avatar_place_holder
                drawable = getDrawableFromResource(this.avatarImage, R.drawable.new_avatar_place_holder);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckBox, checked);
            // The tag is set before bindCheckBox, so the new item is already on the view when that
            // call runs.
            this.selectCheckBox.setTag(item);
            SubscriptRecyclerViewAdapter.bindCheckBox(this.selectCheckBox, item);
            CommonUtils.loadImage(this.avatarImage, avatar, drawable);
        }
    }

    @NonNull
    public static MySubscriptItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag, or a RuntimeException naming the found tag is
        // thrown.
        if (!"layout/layout_my_subscript_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MySubscriptItemBinding(bindingComponent, view);
    }
}
