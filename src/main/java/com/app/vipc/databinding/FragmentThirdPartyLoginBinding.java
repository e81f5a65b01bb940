/*
 * Binds the third-party login settings layout: a root linear layout with three included
 * setting-item bindings for QQ, Weibo and Weixin, driven by one UserInfo variable. On a rebind the
 * account names are read from userInfo.getThird(), with a null check at each step. Each missing
 * name is replaced by the label_unbind string, and the result becomes the subtitle of the matching
 * item. Icons and titles are fixed values that are set only on a full invalidation. Dirty bit 0x8
 * marks a new userInfo and 0x10 marks a full invalidation.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class FragmentThirdPartyLoginBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(4);
        // All three items include the same setting-item layout inside the root (index 0); by the
        // constructor's casts, slot 1 holds the weixin binding, slot 2 the qq binding and slot 3
        // the weibo binding.
        sIncludes.setIncludes(0, new String[] {"layout_setting_item", "layout_setting_item", "layout_setting_item"}, new int[] {1, 2, 3}, new int[] {R.layout.layout_setting_item, R.layout.layout_setting_item, R.layout.layout_setting_item});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final LayoutSettingItemBinding qqItem;
    @Nullable
    public final LayoutSettingItemBinding weiboItem;
    @Nullable
    public final LayoutSettingItemBinding weixinItem;
    // variables
    @Nullable
    private UserInfo userInfo;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentThirdPartyLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.qqItem = (LayoutSettingItemBinding) bindings[2];
        setContainedBinding(this.qqItem);
        this.weiboItem = (LayoutSettingItemBinding) bindings[3];
        setContainedBinding(this.weiboItem);
        this.weixinItem = (LayoutSettingItemBinding) bindings[1];
        setContainedBinding(this.weixinItem);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone still passes the 0x18 tests in executeBindings, so a full
                // invalidation rebuilds the subtitles as well as the icons and titles.
                mDirtyFlags = 0x10L;
        }
        // Each included item is invalidated too, so its own views refresh on the next pass.
        this.weixinItem.invalidateAll();
        this.qqItem.invalidateAll();
        this.weiboItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any included item with pending work makes this binding report pending work.
        if (this.weixinItem.hasPendingBindings()) {
            return true;
        }
        if (this.qqItem.hasPendingBindings()) {
            return true;
        }
        if (this.weiboItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized(this) {
            // Only bit 0x8 is added; the icon and title block, which needs 0x10, is skipped on the
            // pass this setter triggers.
            mDirtyFlags |= 0x8L;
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
                setUserInfo((UserInfo) variable);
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
        String weibMsg = null;
        boolean weibNull = false;
        String weixinMsg = null;
        boolean weixinNull = false;
        String qqMsg = null;
        boolean qqNull = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo userInfo = this.userInfo;
        AuthInfo.ThirdPartyInfo third = null;
        String weiboName = null;
        String weixinName = null;
        String qqName = null;

        // Mask 0x18 is a new userInfo or a full invalidation; when neither bit is set, the
        // subtitle writes below are skipped as well.
        if ((dirtyFlags & 0x18L) != 0) {


                // A null userInfo, or a null third inside it, leaves all three names null, so
                // every item then shows the unbind label.
                if (userInfo != null) {
                    // read userInfo.third
                    third = userInfo.getThird();
                }


                if (third != null) {
                    // read third.weiboName
                    weiboName = third.getWeiboName();
                    // read third.weixinName
                    weixinName = third.getWeixinName();
                    // read third.qqName
                    qqName = third.getQqName();
                }


            // read userInfo.third.weiboName == null
            weibNull = (weiboName) == (null);
            // read userInfo.third.weixinName == null
            weixinNull = (weixinName) == (null);
            // read userInfo.third.qqName == null
            qqNull = (qqName) == (null);
            if((dirtyFlags & 0x18L) != 0) {
                if(weibNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(weixinNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(qqNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // Example: if qqName is "abc" and weixinName is null, the qq subtitle becomes "abc" and
        // the weixin subtitle becomes the label_unbind string; the weibo name follows the same
        // rule on its own.
        if ((dirtyFlags & 0x18L) != 0) {

                // read userInfo.third.weiboName == null ? @string/label_unbind : userInfo.third.weiboName
                weibMsg = weibNull ? getRoot().getResources().getString(R.string.label_unbind) : weiboName;
                // read userInfo.third.qqName == null ? @string/label_unbind : userInfo.third.qqName
                qqMsg = qqNull ? getRoot().getResources().getString(R.string.label_unbind) : qqName;
                // read userInfo.third.weixinName == null ? @string/label_unbind : userInfo.third.weixinName
                weixinMsg = weixinNull ? getRoot().getResources().getString(R.string.label_unbind) : weixinName;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The subtitles are handed to the item bindings and reach their views when those
            // items' bindings run at the end of this method.
            this.qqItem.setSubtitle(qqMsg);
            this.weiboItem.setSubtitle(weibMsg);
            this.weixinItem.setSubtitle(weixinMsg);
        }
        // Only a full invalidation (0x10) enters here; a new userInfo alone (0x8) leaves the icons
        // and titles as they are.
        if ((dirtyFlags & 0x10L) != 0) {

            this.qqItem.setIcon(getDrawableFromResource(getRoot(), R.drawable.login_qq_s));
            // The QQ title is a literal, while the other two titles come from string resources.
            this.qqItem.setTitle("QQ");
            this.weiboItem.setIcon(getDrawableFromResource(getRoot(), R.drawable.login_sina_s));
            this.weiboItem.setTitle(getRoot().getResources().getString(R.string.btn_login_sina));
            this.weixinItem.setIcon(getDrawableFromResource(getRoot(), R.drawable.login_wx_s));
            this.weixinItem.setTitle(getRoot().getResources().getString(R.string.btn_login_wx));
        }
        // Runs each item's pending bindings in this pass, so the subtitles, icons and titles just
        // set appear together.
        executeBindingsOn(weixinItem);
        executeBindingsOn(qqItem);
        executeBindingsOn(weiboItem);
    }
    @NonNull
    public static FragmentThirdPartyLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag, including null,
        // throws.
        if (!"layout/fragment_third_party_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentThirdPartyLoginBinding(bindingComponent, view);
    }
}
