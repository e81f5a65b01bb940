/*
 * Binds a circle plan header layout to a post item and an expert flag. The setters record which
 * input changed in dirtyFlags and request a rebind; executeBindings later snapshots and clears
 * those flags and writes only the affected views. The item drives the avatar, nickname, post time,
 * win image, plan title, a rank medal and a tag that shows either a combo or a bluemaster label,
 * while the expert flag only toggles the root container. Bits 1, 2 and 4 are inputs, and the
 * higher bits record which side of each condition a pass took so later steps compute only what
 * they need. Instances come from bind, which accepts only a view tagged for this layout.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CirclePlanHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 1: item changed, 2: expert changed, 4: full rebind; higher bits mark branches taken in executeBindings
    private long dirtyFlags;
    @NonNull
    public final CircleImageView avatar;
    @Nullable
    private boolean expert;
    @NonNull
    public final ImageView focusTag;
    @NonNull
    private final RelativeLayout expertContainer;
    @Nullable
    private CircleBasePostItemInfo item;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView postTime;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView rankBadge;
    @NonNull
    public final TextView planTitle;
    @NonNull
    private final ImageView winImage;
    @NonNull
    public final TextView userType;

    static {
        sViewsWithIds.put(R.id.focusTag, 9);
    }

    public CirclePlanHeaderBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // All bits are set until invalidateAll narrows them to the full-rebind bit 4, which lies
        // inside both the item mask 5 and the expert mask 6, so the first pass writes every view.
        this.dirtyFlags = -1;
        Object[] views = mapBindings(component, view, 10, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) views[1];
        this.avatar.setTag(null);
        this.nickname = (TextView) views[2];
        this.nickname.setTag(null);
        this.title = (TextView) views[8];
        this.title.setTag(null);
        this.userType = (TextView) views[4];
        this.userType.setTag(null);
        // focusTag is found through its id rather than a binding tag, so its tag is left as it is.
        this.focusTag = (ImageView) views[9];
        // Slot 0 is the layout root, the only view that setExpert affects.
        this.expertContainer = (RelativeLayout) views[0];
        this.expertContainer.setTag(null);
        this.winImage = (ImageView) views[5];
        this.winImage.setTag(null);
        this.postTime = (TextView) views[3];
        this.postTime.setTag(null);
        this.rankBadge = (ImageView) views[7];
        this.rankBadge.setTag(null);
        this.planTitle = (TextView) views[6];
        this.planTitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because bit 4 alone already selects every
            // branch.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * True until executeBindings clears the stored flags; branch bits are only ever set on its
     * local copy, so the stored value holds input bits only.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores the item, marks bit 1 and asks for a rebind; the views change only when
     * executeBindings runs. A null item leaves the defaults, so texts are set to null, the tag is
     * invisible and the rank badge is hidden.
     */
    public void setItem(@Nullable CircleBasePostItemInfo item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Marks bit 2, which only the root container's visibility reads, so changing it leaves every
     * item-driven view untouched on the next pass.
     */
    public void setExpert(boolean expert) {
        this.expert = expert;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.expert);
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
                setItem((CircleBasePostItemInfo) variable);
                return true;
            case BR.expert:
                setExpert((boolean) variable);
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
        // Take and clear the flags under the lock, so a setter called during this pass marks a new
        // rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CircleBasePostItemInfo.Title rankTitle = null;
        boolean hideRankBadge = false;
        String combo = null;
        String itemPostTime = null;
        String itemAvatar = null;
        String bluemaster = null;
        int ranking = 0;
        String titleText = null;
        boolean comboIsNull = false;
        String itemNickname = null;
        int titleVisibility = 0;
        Drawable titleBackground = null;
        boolean isExpert = false;
        boolean rankAboveThree = false;
        String adminText = null;
        String itemWinImage = null;
        boolean hasCombo = false;
        boolean rankIsFirst = false;
        boolean showTitle = false;
        String userTypeText = null;
        CircleBasePostItemInfo itemValue = this.item;
        Drawable rankBadgeDrawable = null;
        boolean expertValue = this.expert;
        CircleBasePostItemInfo.UserTitle userTitle = null;
        // Bit 1 or 4 set: read the item. A null item, or one without a user title, keeps the
        // defaults of no combo, not an expert and ranking 0.
        if ((5L & dirtyFlags) != 0L) {
            if (itemValue != null) {
                itemPostTime = itemValue.getPostTime();
                itemAvatar = itemValue.getAvatar();
                itemNickname = itemValue.getNickname();
                itemWinImage = itemValue.getWinImage();
                userTitle = itemValue.getUserTitle();
            }
            if (userTitle != null) {
                rankTitle = userTitle.getTitle();
                combo = userTitle.getCombo();
                isExpert = userTitle.isExpert();
            }
            if ((5L & dirtyFlags) != 0L) {
                if (isExpert) {
                    // 0x100000 marks the expert branch and 0x80000 the non-expert one; only the
                    // latter goes on to compute the admin text.
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if (rankTitle != null) {
                ranking = rankTitle.getRanking();
            }
            comboIsNull = combo == null;
            hasCombo = combo != null;
            if ((5L & dirtyFlags) != 0L) {
                if (comboIsNull) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((5L & dirtyFlags) != 0L) {
                if (hasCombo) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x1000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x800L;
                }
            }
            // Ranking picks the badge: 1 gold, 2 silver, 3 bronze, while 0 and anything above 3
            // hide it. For ranking 3, 0x8000 and 0x800000 are set, rankIsSecond is false so bronze
            // is chosen, and hideRankBadge stays false.
            rankAboveThree = ranking > 3;
            rankIsFirst = ranking == 1;
            // A combo tag gets the win-count background; a bluemaster tag, or no tag at all, gets
            // the bluemaster background.
            titleBackground = hasCombo
                    ? getDrawableFromResource(this.title, R.drawable.win_count_tag)
                    : getDrawableFromResource(this.title, R.drawable.bluemaster_bg);
            if ((5L & dirtyFlags) != 0L) {
                if (rankAboveThree) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((5L & dirtyFlags) != 0L) {
                if (rankIsFirst) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        } else {
            userTitle = null;
        }
        int expertContainerVisibility;
        if ((6L & dirtyFlags) != 0L) {
            if ((6L & dirtyFlags) != 0L) {
                if (expertValue) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            // VISIBLE (0) for an expert, otherwise GONE (8), so the container takes no layout
            // space.
            expertContainerVisibility = expertValue ? 0 : 8;
        } else {
            expertContainerVisibility = 0;
        }
        // Reached only when ranking is 3 or less; here a ranking of 0 hides the badge.
        if ((0x8000L & dirtyFlags) != 0L) {
            hideRankBadge = ranking == 0;
        }
        // Bluemaster is read only when there is no combo (0x100 or 0x20); without a combo the tag
        // is shown only if bluemaster is non-null.
        if ((0x120L & dirtyFlags) != 0L) {
            if (userTitle != null) {
                bluemaster = userTitle.getBluemaster();
            }
            if ((0x20L & dirtyFlags) != 0L) {
                showTitle = bluemaster != null;
            }
        }
        if ((0x80000L & dirtyFlags) != 0L) {
            boolean admin;
            if (userTitle != null) {
                admin = userTitle.isAdmin();
            } else {
                admin = false;
            }
            if ((0x80000L & dirtyFlags) != 0L) {
                if (admin) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // Non-experts only: admins get user_type_2 and everyone else an empty string.
            adminText = admin ? this.userType.getResources().getString(R.string.user_type_2) : "";
        }
        Drawable lowerRankDrawable;
        // Computed only when the rank is not first; any rank other than 2 gets bronze, even when
        // the badge ends up hidden.
        if ((0x800000L & dirtyFlags) != 0L) {
            boolean rankIsSecond = ranking == 2;
            if ((0x800000L & dirtyFlags) != 0L) {
                if (rankIsSecond) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            lowerRankDrawable = rankIsSecond
                    ? getDrawableFromResource(this.rankBadge, R.drawable.silver)
                    : getDrawableFromResource(this.rankBadge, R.drawable.bronze);
        } else {
            lowerRankDrawable = null;
        }
        int rankBadgeVisibility;
        if ((5L & dirtyFlags) != 0L) {
            // A combo always shows the tag, whatever bluemaster holds.
            if (hasCombo) {
                showTitle = true;
            }
            // The tag shows the combo when there is one, otherwise bluemaster, which may be null.
            titleText = comboIsNull ? bluemaster : combo;
            if (rankAboveThree) {
                hideRankBadge = true;
            }
            userTypeText = isExpert ? this.userType.getResources().getString(R.string.user_type_1) : adminText;
            rankBadgeDrawable = rankIsFirst ? getDrawableFromResource(this.rankBadge, R.drawable.gold) : lowerRankDrawable;
            if ((5L & dirtyFlags) != 0L) {
                if (showTitle) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((5L & dirtyFlags) != 0L) {
                if (hideRankBadge) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // Hidden badges and tags use INVISIBLE (4), so each keeps its place in the layout.
            rankBadgeVisibility = hideRankBadge ? 4 : 0;
            titleVisibility = showTitle ? 0 : 4;
        } else {
            rankBadgeVisibility = 0;
        }
        if ((5L & dirtyFlags) != 0L) {
            // Item-driven views are written only for bit 1 or 4. loadAvatar receives the whole
            // item as well as the avatar URL and a placeholder drawable.
            CommonUtils.loadAvatar(this.avatar, itemValue, itemAvatar, getDrawableFromResource(this.avatar, R.drawable.new_avatar_place_holder));
            TextViewBindingAdapter.setText(this.nickname, itemNickname);
            ViewBindingAdapter.setBackground(this.title, titleBackground);
            TextViewBindingAdapter.setText(this.title, titleText);
            this.title.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.userType, userTypeText);
            CommonUtils.loadImage(this.winImage, itemWinImage);
            TextViewBindingAdapter.setText(this.postTime, itemPostTime);
            ImageViewBindingAdapter.setImageDrawable(this.rankBadge, rankBadgeDrawable);
            this.rankBadge.setVisibility(rankBadgeVisibility);
            MyCirclePlanRecyclerViewAdapter.setUserTitle(this.planTitle, itemValue);
        }
        // Written only for bit 2 or 4, so setItem alone never changes the container's visibility.
        if ((6L & dirtyFlags) != 0L) {
            this.expertContainer.setVisibility(expertContainerVisibility);
        }
    }

    @NonNull
    public static CirclePlanHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag, including none, throws.
        if ("layout/circle_plan_header_0".equals(view.getTag())) {
            return new CirclePlanHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
