/*
 * Holds two included btn_red bindings and feeds them constant values. On a full rebind,
 * executeBindings resolves a drawable, a colour and a string from the root's resources and sets
 * them on each button binding, then runs both buttons' passes. invalidateAll and
 * hasPendingBindings cover both included bindings as well as this one.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.app.vipc.R;

/**
 * Binds fragment_login: two included red buttons, phone login and register. Their look and
 * texts are constants set on a full rebind.
 */
public class FragmentLoginBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(3);
        // Both includes use the same layout. Slots 1 and 2 become the phone login and register
        // bindings in that order, so swapping the index arrays would swap the buttons.
        sIncludes.setIncludes(0, new String[]{"btn_red", "btn_red"}, new int[]{1, 2}, new int[]{R.layout.btn_red, R.layout.btn_red});
        // No views are found by id alone; both children come from the include table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final BtnRedBinding phoneLoginButton;
    @Nullable
    public final BtnRedBinding registerButton;
    // dirty bits: no variables, 0x1 full rebind
    private long mDirtyFlags = -1L;

    public FragmentLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneLoginButton = (BtnRedBinding) bindings[1];
        setContainedBinding(this.phoneLoginButton);
        this.registerButton = (BtnRedBinding) bindings[2];
        // Both buttons are registered as children, so their rebinds are forwarded to this binding.
        setContainedBinding(this.registerButton);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Both children are invalidated, so a full rebind redraws each button even if its own
        // state is clean.
        phoneLoginButton.invalidateAll();
        registerButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the children in order, and the first child with pending work answers true.
        if (phoneLoginButton.hasPendingBindings()) {
            return true;
        }
        if (registerButton.hasPendingBindings()) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit exists, so these values are written on the first pass and after
        // each invalidateAll, and never in between.
        if ((dirtyFlags & 0x1L) != 0) {
            // The two buttons differ only in their string; the background and text colour come
            // from the same resources.
            this.phoneLoginButton.setButtonBackground(getDrawableFromResource(getRoot(), R.drawable.selector_button));
            this.phoneLoginButton.setButtonTextColor(getColorFromResource(getRoot(), R.color.White));
            this.phoneLoginButton.setButtonText(getRoot().getResources().getString(R.string.Login));
            this.registerButton.setButtonBackground(getDrawableFromResource(getRoot(), R.drawable.selector_button));
            this.registerButton.setButtonTextColor(getColorFromResource(getRoot(), R.color.White));
            this.registerButton.setButtonText(getRoot().getResources().getString(R.string.Register));
        }
        // Runs after the setters above, so the values just set are applied to each button in this
        // same pass.
        executeBindingsOn(phoneLoginButton);
        executeBindingsOn(registerButton);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_login is accepted; any other tag throws
        // RuntimeException.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }
}
