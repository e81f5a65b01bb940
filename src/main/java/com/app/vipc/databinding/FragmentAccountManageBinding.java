/*
 * Sets up an account management screen built from five included setting rows and one red button,
 * each given a fixed title or label from resources. It declares no variables, so its only trigger
 * is the full-rebind bit 0x40. invalidateAll() sets that bit and also invalidates each included
 * binding. executeBindings() pushes the titles and the button styling into the children and then
 * runs each child's bindings at once.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.R;

public class FragmentAccountManageBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // All six includes sit under the content layout at index 1: five setting items in slots 2
        // to 6 and the button in slot 7. The cover text is found by id, in slot 8.
        sIncludes.setIncludes(1, new String[]{"layout_setting_item", "layout_setting_item", "layout_setting_item", "layout_setting_item", "layout_setting_item", "btn_red"}, new int[]{2, 3, 4, 5, 6, 7}, new int[]{R.layout.layout_setting_item, R.layout.layout_setting_item, R.layout.layout_setting_item, R.layout.layout_setting_item, R.layout.layout_setting_item, R.layout.btn_red});
        sViewsWithIds.put(R.id.cover, 8);
    }

    // views
    @NonNull
    public final LinearLayout contentLayout;
    @Nullable
    public final BtnRedBinding btnLoginOut;
    @Nullable
    public final LayoutSettingItemBinding phoneBindItem;
    @Nullable
    public final LayoutSettingItemBinding userHeadItem;
    @Nullable
    public final LayoutSettingItemBinding resetPwdItem;
    @Nullable
    public final LayoutSettingItemBinding userNameItem;
    @Nullable
    public final LayoutSettingItemBinding loginOtherItem;
    @NonNull
    public final TextView coverText;
    @NonNull
    private final RelativeLayout rootLayout;
    // runtime
    private long dirtyFlags = -1L;

    public FragmentAccountManageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.btnLoginOut = (BtnRedBinding) bindings[7];
        setContainedBinding(this.btnLoginOut);
        // coverText keeps its tag, because it was found by id rather than by a binding tag.
        this.coverText = (TextView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot order follows the include list: userHeadItem 2, phoneBindItem 3, loginOtherItem 4,
        // userNameItem 5 and resetPwdItem 6.
        this.phoneBindItem = (LayoutSettingItemBinding) bindings[3];
        setContainedBinding(this.phoneBindItem);
        this.userHeadItem = (LayoutSettingItemBinding) bindings[2];
        setContainedBinding(this.userHeadItem);
        this.resetPwdItem = (LayoutSettingItemBinding) bindings[6];
        setContainedBinding(this.resetPwdItem);
        this.userNameItem = (LayoutSettingItemBinding) bindings[5];
        setContainedBinding(this.userNameItem);
        this.loginOtherItem = (LayoutSettingItemBinding) bindings[4];
        setContainedBinding(this.loginOtherItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the only bit this binding uses.
            dirtyFlags = 0x40L;
        }
        // Each child is invalidated too, so the next pass rewrites every child view, not only the
        // titles and labels set here.
        userHeadItem.invalidateAll();
        phoneBindItem.invalidateAll();
        loginOtherItem.invalidateAll();
        userNameItem.invalidateAll();
        resetPwdItem.invalidateAll();
        btnLoginOut.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in the same order in which they are invalidated and executed; the
        // first with pending work returns true.
        if (userHeadItem.hasPendingBindings()) {
            return true;
        }
        if (phoneBindItem.hasPendingBindings()) {
            return true;
        }
        if (loginOtherItem.hasPendingBindings()) {
            return true;
        }
        if (userNameItem.hasPendingBindings()) {
            return true;
        }
        if (resetPwdItem.hasPendingBindings()) {
            return true;
        }
        if (btnLoginOut.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * This layout declares no variables, so no id is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Titles and button styling change only on a full rebind, since 0x40 is the only bit; a
        // pass with any other reason skips straight to the children.
        if ((dirtyFlags & 0x40L) != 0) {
            this.btnLoginOut.setButtonBackground(getDrawableFromResource(getRoot(), R.drawable.selector_button));
            this.btnLoginOut.setButtonTextColor(getColorFromResource(getRoot(), R.color.White));
            this.btnLoginOut.setButtonText(getRoot().getResources().getString(R.string.btn_login_out));
            this.phoneBindItem.setTitle(getRoot().getResources().getString(R.string.phone_bind));
            this.userHeadItem.setTitle(getRoot().getResources().getString(R.string.user_head));
            this.resetPwdItem.setTitle(getRoot().getResources().getString(R.string.btn_reset_pwd));
            this.userNameItem.setTitle(getRoot().getResources().getString(R.string.user_name));
            this.loginOtherItem.setTitle(getRoot().getResources().getString(R.string.btn_login_other));
        }
        // The child passes run after the setters above, so each child shows its new title or label
        // in this same pass.
        executeBindingsOn(this.userHeadItem);
        executeBindingsOn(this.phoneBindItem);
        executeBindingsOn(this.loginOtherItem);
        executeBindingsOn(this.userNameItem);
        executeBindingsOn(this.resetPwdItem);
        executeBindingsOn(this.btnLoginOut);
    }

    @NonNull
    public static FragmentAccountManageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag, or the call throws before any child
        // binding is created.
        if (!"layout/fragment_account_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountManageBinding(bindingComponent, view);
    }
}
