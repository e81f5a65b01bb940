/*
 * Binds one row of a fans list: the user's avatar and nickname, plus a verified icon whose
 * visibility follows a show-tag flag. setShowTag and setUserInfo each store a value, set bit 1 or
 * bit 2 of mDirtyFlags and request a rebind; invalidateAll uses bit 4. executeBindings takes and
 * clears the flags and updates only the views whose bits are set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.utils.ViewUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ItemMyFansBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView fansBackground;
    @Nullable
    private boolean verified;
    @NonNull
    public final RelativeLayout root;
    @Nullable
    private FocusFansInfo.UserInfo userInfo;
    @NonNull
    public final TextView nickname;
    // dirty bits: 1 verified, 2 userInfo, 4 invalidate all
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView verifiedIcon;

    static {
        // The view with id my_fans_button is found by id into slot 4 and is exposed as
        // fansBackground, so its tag is not cleared.
        sViewsWithIds.put(R.id.my_fans_button, 4);
    }

    public ItemMyFansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Five slots: the root at 0, the avatar, nickname and verified icon at 1 to 3 by tag, and
        // slot 4 by id.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.fansBackground = (ImageView) bindings[4];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.verifiedIcon = (ImageView) bindings[3];
        this.verifiedIcon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemMyFansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/item_my_fans_0".equals(view.getTag())) {
            return new ItemMyFansBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is a full refresh, since both masks used in executeBindings, 6 and 5,
            // contain it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The value is kept in the verified field but reported under BR.showTag, which is the id
     * setVariable routes to this setter.
     */
    public void setShowTag(boolean verified) {
        this.verified = verified;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.showTag);
        super.requestRebind();
    }

    public void setUserInfo(@Nullable FocusFansInfo.UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.showTag:
                // A null or non-Boolean value throws here when it is cast and unboxed.
                setShowTag((boolean) variable);
                return true;
            case BR.userInfo:
                setUserInfo((FocusFansInfo.UserInfo) variable);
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
        long dirtyFlags;
        String str = null;
        synchronized (this) {
            // The flags are taken and cleared under the lock; a setter running meanwhile re-marks
            // its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean verified = this.verified;
        FocusFansInfo.UserInfo userInfo = this.userInfo;
        String userInfoAvatar = null;
        // With a null userInfo, the avatar URL and nickname stay null and are still written below,
        // so the nickname view is cleared rather than keeping an earlier value.
        if (((dirtyFlags & 6) != 0) && userInfo != null) {
            userInfoAvatar = userInfo.getAvatar();
            str = userInfo.getNickname();
        }
        // Mask 6 is userInfo (2) or full refresh (4).
        if ((dirtyFlags & 6) != 0) {
            ViewUtils.loadAvatar(this.avatar, userInfoAvatar);
            TextViewBindingAdapter.setText(this.nickname, str);
        }
        // Mask 5 is the show-tag flag (1) or full refresh (4).
        if ((dirtyFlags & 5) != 0) {
            ViewUtils.setVisibleOrGone(this.verifiedIcon, verified);
        }
    }
}
