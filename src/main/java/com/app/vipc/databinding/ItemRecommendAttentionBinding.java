/*
 * Binds one recommended-user row from a single CircleRecommendFocusInfo. The row shows the avatar,
 * the nickname and the recommendation text, plus an expert badge that appears only for expert user
 * titles; one text view also carries the item itself as its tag. setRecommendInfo sets bit 1 and
 * invalidateAll sets bit 2. executeBindings reacts to either one through mask 3 and rewrites all
 * five views together.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleRecommendFocusInfo;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ItemRecommendAttentionBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all six come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView clickTarget;
    @NonNull
    public final TextView expertBadge;
    @Nullable
    private CircleRecommendFocusInfo info;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView nicknameView;
    @NonNull
    public final TextView recommendInfoView;
    // dirty bits: 1 info, 2 invalidate all
    private long mDirtyFlags = -1L;

    public ItemRecommendAttentionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Six slots: the root at 0 and the five child views at 1 to 5.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.clickTarget = (TextView) bindings[5];
        this.clickTarget.setTag(null);
        this.expertBadge = (TextView) bindings[4];
        this.expertBadge.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.nicknameView = (TextView) bindings[2];
        this.nicknameView.setTag(null);
        this.recommendInfoView = (TextView) bindings[3];
        this.recommendInfoView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemRecommendAttentionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/item_recommend_attention_0".equals(view.getTag())) {
            return new ItemRecommendAttentionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh. Mask 3 in executeBindings covers it together with the
            // info bit.
            this.mDirtyFlags = 2;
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

    public void setRecommendInfo(@Nullable CircleRecommendFocusInfo info) {
        this.info = info;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Reported under BR.recommendInfo, which is the same id setVariable maps to this setter.
        notifyPropertyChanged(BR.recommendInfo);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.recommendInfo:
                setRecommendInfo((CircleRecommendFocusInfo) variable);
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
        boolean info$userTitle$isExpert = false;
        long dirtyFlags;
        CircleBasePostItemInfo.UserTitle info$userTitle;
        String nickname = null;
        String avatar = null;
        String recommendInfo = null;
        int expertBadgeVISIBLE = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are taken and cleared in one locked step; later setter calls mark bits for
            // the next pass.
            this.mDirtyFlags = 0;
        }
        CircleRecommendFocusInfo info = this.info;
        if ((dirtyFlags & 3) != 0) {
            // A null info leaves the avatar URL, nickname and recommendation text null, and leaves
            // the user title null, which counts as not expert.
            if (info != null) {
                avatar = info.getAvatar();
                recommendInfo = info.getRecommendInfo();
                nickname = info.getNickname();
                info$userTitle = info.getUserTitle();
            } else {
                info$userTitle = null;
            }
            // The title can also be null on a non-null info; that case is treated as not expert
            // too.
            if (info$userTitle != null) {
                info$userTitle$isExpert = info$userTitle.isExpert();
            }
            // Bits 4 and 8 record the chosen branch on this local copy only; they never reach
            // mDirtyFlags.
            if ((dirtyFlags & 3) != 0) {
                if (info$userTitle$isExpert) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Expert titles show the badge with VISIBLE (0). Every other case hides it with GONE
            // (8), so it takes no space.
            if (info$userTitle$isExpert) {
                expertBadgeVISIBLE = 0;
            } else {
                expertBadgeVISIBLE = 8;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // The info object is passed along with the URL, and the placeholder drawable is loaded
            // from the avatar view's resources.
            CommonUtils.loadImageWithTag(this.avatar, info, avatar, getDrawableFromResource(this.avatar, R.drawable.new_avatar_place_holder));
            // The current item is stored as the click target's tag, so a null info clears the tag.
            this.clickTarget.setTag(info);
            this.expertBadge.setVisibility(expertBadgeVISIBLE);
            TextViewBindingAdapter.setText(this.nicknameView, nickname);
            TextViewBindingAdapter.setText(this.recommendInfoView, recommendInfo);
        }
    }
}
