/*
 * Shows one followed-user row, with avatar, nickname and a follow button, from a
 * FocusFansInfo.UserInfo. setUserInfo stores the user and sets bit 0x1, and invalidateAll sets bit
 * 0x2; both ask for a rebind. On either bit, executeBindings derives the button's text, top
 * drawable and colour from the single isUnfoucus flag, then writes every view together.
 */
package com.app.vipc.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.utils.ViewUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ItemMyAttentionBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
    null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView nicknameText;
    // variables
    @Nullable
    private FocusFansInfo.UserInfo userInfo;
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMyAttentionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the four views into slots 0 to 3, all of them bound.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.followButton = (TextView) bindings[3];
        this.followButton.setTag(null);
        // The field and the constructor parameter are both named root; setRootTag(root) below uses
        // the parameter, not this field.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * The user is stored before bit 0x1 is set, so the requested rebind reads the new value.
     */
    public void setUserInfo(@Nullable FocusFansInfo.UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        int followTextColor = 0;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FocusFansInfo.UserInfo userInfo2 = this.userInfo;
        java.lang.String userInfoAvatar;
        java.lang.String userInfoNickname;
        java.lang.String followText;
        Drawable followDrawable;

        if ((dirtyFlags & 0x3L) != 0) {
            // unfocused defaults to false, so a null user gets the followed-style button with a
            // null avatar and nickname.
            boolean unfocused = false;
            if(userInfo2 != null) {
                userInfoAvatar = userInfo2.getAvatar();
                unfocused = userInfo2.isUnfoucus();
                userInfoNickname = userInfo2.getNickname();
            } else {
                userInfoNickname = null;
                userInfoAvatar = null;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(unfocused) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else  {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // With unfocused true, the button gets the btn_focus text, the not_focus_yet drawable
            // and focusTextColor; with false, it gets btn_unfocus, has_focused and textGrey. All
            // three come from the same flag, so they always match.
            followText = (unfocused) ? (followButton.getResources().getString(R.string.btn_focus))
                    : (followButton.getResources().getString(R.string.btn_unfocus));
            followDrawable = (unfocused) ? (getDrawableFromResource(followButton, R.drawable.not_focus_yet))
                    : (getDrawableFromResource(followButton, R.drawable.has_focused));
            followTextColor = (unfocused) ? (getColorFromResource(followButton, R.color.focusTextColor))
                    : (getColorFromResource(followButton, R.color.textGrey));
        } else {
            userInfoNickname = null;
            followDrawable = null;
            followText = null;
            userInfoAvatar = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar URL is passed on exactly as read, which may be null.
            ViewUtils.loadAvatar(avatarView, userInfoAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(followButton, followText);
            // setDrawableTop places the chosen drawable above the button's text.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableTop(followButton, followDrawable);
            followButton.setTextColor(followTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(nicknameText, userInfoNickname);
        }
    }

    /**
     * Wraps an already inflated view whose tag must match this layout's tag string; any other tag
     * throws a RuntimeException.
     */
    @NonNull
    public static ItemMyAttentionBinding bind(@NonNull View view,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/item_my_attention_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyAttentionBinding(bindingComponent, view);
    }
}
