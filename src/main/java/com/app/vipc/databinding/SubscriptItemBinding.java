/*
 * Binds a CheckBox and a circular avatar to one RecommendSubItem, for a layout that has more than
 * one top-level view and so is built from an array of roots. setItem sets bit 0x1 and
 * invalidateAll sets bit 0x2. On a pass with either bit set, executeBindings applies the item's
 * selected state, tags the CheckBox with the item, calls
 * SubscriptRecyclerViewAdapter.bindCheckBox, and loads the avatar with a placeholder.
 */
package com.app.vipc.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import cn.pririrex.www.adapters.SubscriptRecyclerViewAdapter;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubscriptItemBinding extends android.databinding.ViewDataBinding    {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    private final CircleImageView avatarImage;
    // variables
    @Nullable
    private SubscribeArticlesInfo.RecommendSubItem item;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidate.
     */
    private long dirtyFlags = -1;

    public SubscriptItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The first element of roots is passed to the base class as the binding root, so roots
        // must hold at least one view.
        super(bindingComponent, roots[0], 0);
        // mapBindings searches every root for the two tagged views: the CheckBox lands in slot 0
        // and the avatar in slot 1, with no slot for an enclosing parent.
        final Object[] bindings = mapBindings(bindingComponent, roots, 2, includes, viewsWithIds);
        this.selectCheckBox = (CheckBox) bindings[0];
        this.selectCheckBox.setTag(null);
        this.avatarImage = (CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        // The binding is recorded on each of the roots, not only on the first.
        setRootTag(roots);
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
     * A null item is allowed; the next pass unchecks the box, sets its tag to null and loads a
     * null avatar URL with the placeholder.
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
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock keeps a setItem made during the update pending for the next
            // pass.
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
            // The placeholder fetched just above goes with the avatar URL, which is null when
            // there is no item.
            CommonUtils.loadImage(this.avatarImage, avatar, drawable);
        }
    }
}
