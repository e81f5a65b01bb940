/*
 * Binds a circle user's home page layout from three layout variables: the user info, a tab
 * position and a follow flag. Each setter stores its value, sets one bit in mDirtyFlags and asks
 * for a rebind. executeBindings takes and clears the bits under the lock, derives display values,
 * and writes only the views whose bits are set: the fan and interest counts, the avatar, the
 * background image's visibility and the collapsing toolbar's color. invalidateAll sets the
 * full-refresh bit 8, which the masks 9, 10 and 12 in executeBindings all include.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleUserInfo;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ActivityCircleNewHomePageBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    private final ImageView backgroundView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    private final CoordinatorLayout coordinator;
    @NonNull
    public final TextView fansCountView;
    @Nullable
    private CircleUserInfo homeInfo;
    @NonNull
    public final TextView interestCountView;
    @Nullable
    private boolean isFollowed;
    // dirty bits: 1 tabPosition, 2 homeInfo, 4 isFollowed, 8 invalidate all
    private long mDirtyFlags = -1L;
    @Nullable
    private int tabPosition;
    @NonNull
    public final ViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
    }

    public ActivityCircleNewHomePageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // mapBindings walks the view tree and fills 8 slots: tagged views go to their tag index
        // and the two id views go to the slots in the table above. Each cast below relies on that
        // slot layout.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[6];
        this.fansCountView = (TextView) bindings[2];
        // The tag is cleared once the view has been mapped; the app bar and view pager were found
        // by id, so their tags are left as they are.
        this.fansCountView.setTag(null);
        this.interestCountView = (TextView) bindings[5];
        this.interestCountView.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.backgroundView = (ImageView) bindings[3];
        this.backgroundView.setTag(null);
        this.avatar = (CircleImageView) bindings[4];
        this.avatar.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        this.viewPager = (ViewPager) bindings[7];
        // setRootTag stores this binding on the root view so it can be looked up from the view
        // later.
        setRootTag(view);
        // The first pass is a full refresh, so every bound view is written even if no setter has
        // been called. This replaces the -1 start value of mDirtyFlags with bit 8 alone.
        invalidateAll();
    }

    @NonNull
    public static ActivityCircleNewHomePageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag. Any other tag, null included,
        // fails the equals check and ends in the exception below.
        if ("layout/activity_circle_new_home_page_0".equals(view.getTag())) {
            return new ActivityCircleNewHomePageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 8 alone covers every view: masks 9, 10 and
            // 12 in executeBindings all contain it.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set, by a setter or by invalidateAll, means executeBindings has work to
            // do; that pass resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setHomeInfo(@Nullable CircleUserInfo homeInfo) {
        // The field is written before the bit is set. A pass that takes bit 2 under the same lock
        // therefore reads this value when it copies the field afterwards.
        this.homeInfo = homeInfo;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.homeInfo);
        // Asks for a binding pass; the values are only written to the views when executeBindings
        // runs.
        super.requestRebind();
    }

    @Nullable
    public CircleUserInfo getHomeInfo() {
        return this.homeInfo;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.tabPosition);
        super.requestRebind();
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.isFollowed);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.homeInfo:
                setHomeInfo((CircleUserInfo) variable);
                return true;
            case BR.tabPosition:
                // A null value throws when it is unboxed to int, and a value of any other type
                // throws ClassCastException.
                setTabPosition((Integer) variable);
                return true;
            case BR.isFollowed:
                setIsFollowed((Boolean) variable);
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
        int tabPosition$0 = 0;
        int backgroundViewVISIBLE = 0;
        boolean homeInfo$0 = false;
        String interestCountStringToString = null;
        boolean homeInfoH = false;
        String homeInfoAvatar = null;
        String fansCountStringToString = null;
        synchronized (this) {
            // The flags are taken and cleared in one locked step. A setter called while this pass
            // runs sets its bit again and is picked up by a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so the whole pass works on one consistent set of
        // values.
        int tabPosition = this.tabPosition;
        CircleUserInfo homeInfo = this.homeInfo;
        boolean isFollowed = this.isFollowed;
        // Mask 9 is tabPosition (1) or full refresh (8).
        if ((9 & dirtyFlags) != 0) {
            homeInfo$0 = tabPosition == 0;
            if ((9 & dirtyFlags) != 0) {
                if (homeInfo$0) {
                    // Bits from 16 up are set only on this local copy, to record which branch each
                    // value took; they never reach mDirtyFlags.
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            // Tab 0 hides the background image with INVISIBLE (4), so it keeps its space in the
            // layout. Any other tab, for example 2, shows it with VISIBLE (0).
            if (homeInfo$0) {
                backgroundViewVISIBLE = 4;
            } else {
                backgroundViewVISIBLE = 0;
            }
        }
        // Mask 10 is homeInfo (2) or full refresh (8).
        if ((10 & dirtyFlags) != 0) {
            homeInfoH = (homeInfo != null ? true : false);
            if ((10 & dirtyFlags) != 0) {
                if (homeInfoH) {
                    // A non-null homeInfo sets bits 32 and 512, which let the fan and interest
                    // counts be read further down. A null homeInfo sets 16 and 256 instead.
                    dirtyFlags |= 32;
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 16;
                    dirtyFlags |= 256;
                }
            }
            if (homeInfo != null) {
                homeInfoAvatar = homeInfo.getAvatar();
            }
        }
        if ((12 & dirtyFlags) != 0) {
            if (isFollowed) {
                dirtyFlags |= 128;
            } else {
                dirtyFlags |= 64;
            }
        }
        if ((512 & dirtyFlags) != 0) {
            // The count is turned into decimal text, for example an interest count of 7 becomes
            // "7".
            interestCountStringToString = "" + (homeInfo != null ? homeInfo.getInterestCount() : 0);
        }
        if ((32 & dirtyFlags) != 0) {
            fansCountStringToString = "" + (homeInfo != null ? homeInfo.getFansCount() : 0);
        }
        String fansCountStringh;
        String interestCountStringh;
        if ((10 & dirtyFlags) != 0) {
            if (homeInfoH) {
                fansCountStringh = fansCountStringToString;
            } else {
                // With no homeInfo, both counts show "--" rather than 0.
                fansCountStringh = "--";
            }
            if (homeInfoH) {
                interestCountStringh = interestCountStringToString;
            } else {
                interestCountStringh = "--";
            }
        } else {
            interestCountStringh = null;
            fansCountStringh = null;
        }
        if ((12 & dirtyFlags) != 0) {
            if (isFollowed) {
                // A followed user gets the red toolbar background and anyone else gets purpleBg2.
                // The color is read through the collapsing toolbar's resources.
                tabPosition$0 = getColorFromResource(this.collapsingToolbar, R.color.red);
            } else {
                tabPosition$0 = getColorFromResource(this.collapsingToolbar, R.color.purpleBg2);
            }
        }
        if ((8 & dirtyFlags) != 0) {
            // On a full refresh the placeholder goes first, so that an avatar the load call below
            // sets at once, such as from the cache, stays.
            ImageViewBindingAdapter.setImageDrawable(this.avatar, getDrawableFromResource(this.avatar, R.drawable.new_avatar_place_holder));
        }
        if ((10 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.fansCountView, fansCountStringh);
            TextViewBindingAdapter.setText(this.interestCountView, interestCountStringh);
            // Runs on every homeInfo change. With a null homeInfo the avatar URL stays null, and
            // the placeholder drawable is passed along with it.
            CommonUtils.loadImage(this.avatar, homeInfoAvatar, getDrawableFromResource(this.avatar, R.drawable.new_avatar_place_holder));
        }
        if ((9 & dirtyFlags) != 0) {
            this.backgroundView.setVisibility(backgroundViewVISIBLE);
        }
        if ((12 & dirtyFlags) != 0) {
            // The color int is wrapped in a ColorDrawable before it is set as the toolbar
            // background.
            ViewBindingAdapter.setBackground(this.collapsingToolbar, Converters.convertColorToDrawable(tabPosition$0));
        }
    }
}
