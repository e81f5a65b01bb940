/*
 * Binds a comment row layout to one comment item. setItem marks bit 1 and requests a rebind;
 * executeBindings snapshots and clears the flags and, when bit 1 or the full-rebind bit 2 is set,
 * writes the avatar, nickname, user type, content, post time and a reply preview into the views.
 * Only the first entry of the item's reply list is shown, inside a row that is hidden when the
 * list is null or empty. Higher flag bits record which branch each condition took within one pass,
 * and bind builds an instance only for views tagged for this layout.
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
import cn.pririrex.www.entities.CirclePostItemCommentInfo;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.BR;
import com.app.vipc.R;

import java.util.List;

public class CirclePostCommentItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView content;
    // 1: item changed, 2: full rebind; higher bits mark branches taken in executeBindings
    private long dirtyFlags;
    @Nullable
    private CirclePostItemCommentInfo item;
    @NonNull
    public final RelativeLayout itemRoot;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView postTime;
    @NonNull
    public final TextView replyContent;
    @NonNull
    public final TextView replyLabel;
    @NonNull
    private final LinearLayout replyContainer;
    @NonNull
    public final TextView userType;

    public CirclePostCommentItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // All bits are set until invalidateAll narrows them to bit 2, which lies inside mask 3, so
        // the first pass writes every view.
        this.dirtyFlags = -1;
        Object[] views = mapBindings(component, view, 9, sIncludes, sViewsWithIds);
        this.content = (TextView) views[4];
        this.content.setTag(null);
        this.avatar = (CircleImageView) views[1];
        this.avatar.setTag(null);
        this.nickname = (TextView) views[2];
        this.nickname.setTag(null);
        this.postTime = (TextView) views[5];
        this.postTime.setTag(null);
        this.replyContent = (TextView) views[8];
        this.replyContent.setTag(null);
        this.replyLabel = (TextView) views[7];
        this.replyLabel.setTag(null);
        this.itemRoot = (RelativeLayout) views[0];
        this.itemRoot.setTag(null);
        this.userType = (TextView) views[3];
        this.userType.setTag(null);
        this.replyContainer = (LinearLayout) views[6];
        this.replyContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone selects every branch, so assigning replaces any pending item bit without
            // losing work.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True until executeBindings clears the stored flags; its branch bits are set only on a local
     * copy.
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
     * A null item is allowed: content, nickname and reply text become null, user type becomes
     * empty, post time becomes the text "null" and the reply row is hidden.
     */
    public void setItem(@Nullable CirclePostItemCommentInfo item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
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
                setItem((CirclePostItemCommentInfo) variable);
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
        // Take and clear the flags under the lock, so a setItem call during this pass marks a new
        // rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int replyContainerVisibility = 0;
        String itemPostTime = null;
        String itemAvatar = null;
        List<CirclePostItemCommentInfo> replies = null;
        String replyContentText = null;
        String itemNickname = null;
        boolean isExpert = false;
        String itemContent = null;
        CirclePostItemCommentInfo itemValue = this.item;
        String replyLabelText;
        CircleBasePostItemInfo.UserTitle userTitle;
        String postTimeText;
        // Bit 1 or 2 set: read the item; with a null item every value keeps its default and the
        // user title is null.
        if ((3L & dirtyFlags) != 0L) {
            if (itemValue != null) {
                itemPostTime = itemValue.getPostTime();
                itemAvatar = itemValue.getAvatar();
                replies = itemValue.getReplies();
                itemNickname = itemValue.getNickname();
                itemContent = itemValue.getContent();
                userTitle = itemValue.getUserTitle();
            } else {
                userTitle = null;
            }
            // String.valueOf turns a null post time into the text "null".
            postTimeText = String.valueOf(itemPostTime);
            // Both a null and an empty list count as having no replies.
            boolean hasReplies = replies != null && !replies.isEmpty();
            if ((3L & dirtyFlags) != 0L) {
                if (hasReplies) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            CirclePostItemCommentInfo firstReply;
            // Only element 0 is previewed; later replies are not bound.
            if (replies != null && !replies.isEmpty()) {
                firstReply = replies.get(0);
            } else {
                firstReply = null;
            }
            if (userTitle != null) {
                isExpert = userTitle.isExpert();
            }
            if ((3L & dirtyFlags) != 0L) {
                if (isExpert) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // The reply row is shown whenever the list holds a reply. A null or empty list removes
            // it from layout (GONE, 8).
            replyContainerVisibility = hasReplies ? 0 : 8;
            String replyNickname;
            if (firstReply != null) {
                replyNickname = firstReply.getNickname();
                replyContentText = firstReply.getContent();
            } else {
                replyContentText = null;
                replyNickname = null;
            }
            // The reply string with the first reply's nickname appended. With no reply the
            // nickname is null and Java appends the text "null", but the row is GONE in that case.
            replyLabelText = this.replyLabel.getResources().getString(R.string.reply) + replyNickname;
        } else {
            replyLabelText = null;
            userTitle = null;
            postTimeText = null;
            itemContent = null;
            itemNickname = null;
        }
        String userTypeText;
        // Reached only for non-experts (0x40): admins get user_type_2 and everyone else an empty
        // string.
        if ((0x40L & dirtyFlags) != 0L) {
            boolean admin;
            if (userTitle != null) {
                admin = userTitle.isAdmin();
            } else {
                admin = false;
            }
            if ((0x40L & dirtyFlags) != 0L) {
                if (admin) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            userTypeText = admin ? this.userType.getResources().getString(R.string.user_type_2) : "";
        } else {
            userTypeText = null;
        }
        // An expert always gets user_type_1, overriding the admin text; a missing user title
        // counts as neither expert nor admin.
        if ((3L & dirtyFlags) != 0L) {
            if (isExpert) {
                userTypeText = this.userType.getResources().getString(R.string.user_type_1);
            }
        } else {
            userTypeText = null;
        }
        if ((3L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.content, itemContent);
            CommonUtils.loadAvatar(this.avatar, itemValue, itemAvatar, getDrawableFromResource(this.avatar, R.drawable.new_avatar_place_holder));
            TextViewBindingAdapter.setText(this.nickname, itemNickname);
            TextViewBindingAdapter.setText(this.postTime, postTimeText);
            TextViewBindingAdapter.setText(this.replyContent, replyContentText);
            TextViewBindingAdapter.setText(this.replyLabel, replyLabelText);
            // The root view's tag holds the bound comment, or null when no item is set.
            this.itemRoot.setTag(itemValue);
            TextViewBindingAdapter.setText(this.userType, userTypeText);
            this.replyContainer.setVisibility(replyContainerVisibility);
        }
    }

    @NonNull
    public static CirclePostCommentItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other tag, including none, throws.
        if ("layout/circle_post_comment_item_0".equals(view.getTag())) {
            return new CirclePostCommentItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
