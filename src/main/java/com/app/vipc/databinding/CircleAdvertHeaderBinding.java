/*
 * Binds an advert's header row: an avatar image, a nickname and a post time, all read from the
 * content of the AdvertInfo variable. setAdvert stores the advert, raises bit 0x1 and requests a
 * rebind, while invalidateAll raises 0x2. When either bit is set, executeBindings pulls the three
 * values from the content and writes all three views together. The item layout that includes this
 * header sets the advert on it and then runs its pending bindings.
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

import cn.pririrex.www.entities.AdvertInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleAdvertHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView nickname;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final TextView postTime;
    @Nullable
    private AdvertInfo advert;

    public CircleAdvertHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root layout at 0, then avatar, nickname and post time at 1 to 3. With no
        // id map, all four are located by their tags, which are cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.postTime = (TextView) bindings[3];
        this.postTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setAdvert(@Nullable AdvertInfo Advert) {
        // Null is accepted. The next pass then writes null nickname and time texts and passes a
        // null image address together with the placeholder.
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
        java.lang.String contentNickname = null;
        java.lang.String contentPostTime = null;
        int advertContentAvatarNEWAvatarPlaceHolderDrawable = 0;
        java.lang.String contentAvatar = null;
        android.graphics.drawable.Drawable avatarAndroidDrawableNewAvatarPlaceHolder = null;
        cn.pririrex.www.entities.AdvertInfo.Content advertContent = null;
        // There is no separate mask per view, so either bit recomputes everything and one changed
        // advert rewrites all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each lookup is null-guarded, so a null advert, or an advert whose content is null,
            // yields null for all three fields instead of throwing.
            advertContent = (advert != null) ? advert.getContent() : null;
            contentNickname = advertContent != null ? advertContent.getNickname() : null;
            contentPostTime = advertContent != null ? advertContent.getPostTime() : null;
            contentAvatar = advertContent != null ? advertContent.getAvatar() : null;
            advertContentAvatarNEWAvatarPlaceHolderDrawable = R.drawable.new_avatar_place_holder;
            // The placeholder drawable is resolved against the avatar view's resources on every
            // pass that has a dirty bit.
            avatarAndroidDrawableNewAvatarPlaceHolder = getDrawableFromResource(this.avatar, advertContentAvatarNEWAvatarPlaceHolderDrawable);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Hands the avatar address and the placeholder drawable to the app's loadImage helper.
            // The text views take the nickname and post time directly.
            cn.pririrex.www.utils.CommonUtils.loadImage(this.avatar, contentAvatar, avatarAndroidDrawableNewAvatarPlaceHolder);
            TextViewBindingAdapter.setText(this.nickname, contentNickname);
            TextViewBindingAdapter.setText(this.postTime, contentPostTime);
        }
    }

    @NonNull
    public static CircleAdvertHeaderBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the root's tag is this layout's marker.
        if (!"layout/circle_advert_header_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CircleAdvertHeaderBinding(bindingComponent, root);
    }
}
