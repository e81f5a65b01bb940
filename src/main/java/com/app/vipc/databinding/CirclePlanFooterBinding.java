/*
 * Binds a post footer driven by two variables: a post time, like and dislike counts with their
 * icons, a comment count and an action bar. setLiked raises bit 0x1 and setPostInfo raises bit
 * 0x2, each requesting a rebind, while invalidateAll raises 0x4. executeBindings recomputes the
 * liked-dependent value under mask 0x5 and every postInfo-dependent value under mask 0x6. It
 * writes each group only when that group's mask meets the dirty bits. Both the like and dislike
 * buttons carry the postInfo as their tag.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class CirclePlanFooterBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bit 0x1 is liked, 0x2 is postInfo and 0x4 is a full invalidation. The higher bits that
     * executeBindings sets mark chosen branches on its local copy only.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final TextView postTime;
    @NonNull
    public final TextView likeButton;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final RelativeLayout actionBar;
    @NonNull
    private final TextView commentCount;
    @NonNull
    public final TextView dislikeButton;
    @Nullable
    private CircleBasePostItemInfo postInfo;
    /**
     * Boxed so it can be null; the pass unboxes it with safeUnbox, which treats null as false.
     */
    @Nullable
    private Boolean liked;

    public CirclePlanFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.postTime = (TextView) bindings[1];
        this.postTime.setTag(null);
        this.likeButton = (TextView) bindings[2];
        this.likeButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.actionBar = (RelativeLayout) bindings[3];
        this.actionBar.setTag(null);
        this.commentCount = (TextView) bindings[5];
        this.commentCount.setTag(null);
        this.dislikeButton = (TextView) bindings[4];
        this.dislikeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 alone is enough because both update masks, 0x5 and 0x6, contain it.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setLiked(@Nullable Boolean Liked) {
        // Controls only the post time's visibility; the counts and icons do not depend on it.
        this.liked = Liked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liked);
        super.requestRebind();
    }

    public void setPostInfo(@Nullable CircleBasePostItemInfo PostInfo) {
        // Drives every text, icon and tag and the action bar. A null postInfo is allowed and
        // yields zero counts.
        this.postInfo = PostInfo;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.postInfo);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.liked:
                setLiked((Boolean) variable);
                return true;
            case BR.postInfo:
                setPostInfo((CircleBasePostItemInfo) variable);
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
        java.lang.String stringValueOfPostInfoGetUnWonderful = null;
        android.graphics.drawable.Drawable likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs1 = null;
        android.graphics.drawable.Drawable likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs11 = null;
        java.lang.String postInfoGetPostTime = null;
        int postInfoGetTypeIs1Int1 = 0;
        android.graphics.drawable.Drawable dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN1 = null;
        android.graphics.drawable.Drawable dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN11 = null;
        int postInfoGetTypeIs11 = 0;
        int postInfoGetUnWonderful = 0;
        int commentCountStringBuilderPostInfoGetCommentCount = 0;
        int postInfoGetWonderful = 0;
        int postInfoGetMyWonderStringBuilderPostInfoGetMyWonder = 0;
        // Read on every pass but used only under mask 0x5.
        boolean likedBoolean = android.databinding.DynamicUtil.safeUnbox(liked);
        boolean postInfoGetMyWonderIs1 = false;
        boolean postInfoGetTypeIs1Formaction = false;
        boolean postInfoGetMyWonderIsN1 = false;
        final CircleBasePostItemInfo postInfo = this.postInfo;
        int likedViewVISIBLEViewGONE = 0;
        java.lang.String likeButtonAndroidStringLikeText = null;
        java.lang.String likeButtonAndroidStringLikeCurrent = null;
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (likedBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // liked=true shows the post time and false hides it with View.GONE. Because null
            // counts as false, the time starts hidden.
            likedViewVISIBLEViewGONE = likedBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null postInfo every number stays 0 and the post time stays null. The like,
            // dislike and comment texts then all read "0".
            if (postInfo != null) {
                postInfoGetPostTime = postInfo.getPostTime();
                postInfoGetUnWonderful = postInfo.getUnWonderful();
                postInfoGetMyWonderStringBuilderPostInfoGetMyWonder = postInfo.getMyWonder();
                postInfoGetTypeIs11 = postInfo.getType();
                commentCountStringBuilderPostInfoGetCommentCount = postInfo.getCommentCount();
                postInfoGetWonderful = postInfo.getWonderful();
            }
            stringValueOfPostInfoGetUnWonderful = String.valueOf(postInfoGetUnWonderful);

            // myWonder is read as a three-way state: 1 selects the filled like icon, -1 the filled
            // dislike icon, and any other value, such as 0, leaves both icons plain.
            postInfoGetMyWonderIs1 = (postInfoGetMyWonderStringBuilderPostInfoGetMyWonder == 1);
            postInfoGetMyWonderIsN1 = (postInfoGetMyWonderStringBuilderPostInfoGetMyWonder == -1);
            postInfoGetTypeIs1Formaction = (postInfoGetTypeIs11 == 1);
            // Holds the comment count as text, which is written to commentCount below.
            // Concatenating with an empty string formats the int, so 12 becomes "12".
            likeButtonAndroidStringLikeText = "" + commentCountStringBuilderPostInfoGetCommentCount;
            // Holds the like count as text, which becomes the like button's label; the dislike
            // count is formatted the same way.
            likeButtonAndroidStringLikeCurrent = String.valueOf(postInfoGetWonderful);
            if ((dirtyFlags & 0x6L) != 0) {
                if (postInfoGetMyWonderIs1) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (postInfoGetMyWonderIsN1) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (postInfoGetTypeIs1Formaction) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            if (postInfoGetMyWonderIs1) {
                // Each drawable is resolved against its own button's resources. The second
                // variable of each pair repeats the first and is the one applied below.
                likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs1 = getDrawableFromResource(this.likeButton, R.drawable.like_already);
                likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs11 = likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs1;
            } else {
                likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs1 = getDrawableFromResource(this.likeButton, R.drawable.like);
                likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs11 = likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs1;
            }

            if (postInfoGetMyWonderIsN1) {
                dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN1 = getDrawableFromResource(this.dislikeButton, R.drawable.dislike_already);
                dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN11 = dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN1;
            } else {
                dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN1 = getDrawableFromResource(this.dislikeButton, R.drawable.dislike);
                dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN11 = dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN1;
            }
            // Type 1 gives 8, which is View.GONE and hides the action bar. Any other type,
            // including the 0 from a null postInfo, gives 0, which is View.VISIBLE.
            postInfoGetTypeIs1Int1 = postInfoGetTypeIs1Formaction ? 8 : 0;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.postTime, postInfoGetPostTime);
            TextViewBindingAdapter.setDrawableLeft(this.likeButton, likeButtonAndroidDrawableLikeselectDrawablePostInfoGetMyWonderIs11);
            // Both buttons carry the same postInfo as their tag, so getTag on either view returns
            // the post it belongs to.
            this.likeButton.setTag(postInfo);
            TextViewBindingAdapter.setText(this.likeButton, likeButtonAndroidStringLikeCurrent);
            this.actionBar.setVisibility(postInfoGetTypeIs1Int1);
            TextViewBindingAdapter.setText(this.commentCount, likeButtonAndroidStringLikeText);
            TextViewBindingAdapter.setDrawableLeft(this.dislikeButton, dislikeButtonAndroidDrawableDislikeselectDrawablePostInfoGetMyWonderIsN11);
            this.dislikeButton.setTag(postInfo);
            TextViewBindingAdapter.setText(this.dislikeButton, stringValueOfPostInfoGetUnWonderful);
        }
        // Kept apart from the postInfo block, so a change to liked alone (flags 0x1) updates the
        // post time's visibility without touching the counts or icons.
        if ((dirtyFlags & 0x5L) != 0) {
            this.postTime.setVisibility(likedViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static CirclePlanFooterBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag marker.
        if (!"layout/circle_plan_footer_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CirclePlanFooterBinding(bindingComponent, root);
    }
}
