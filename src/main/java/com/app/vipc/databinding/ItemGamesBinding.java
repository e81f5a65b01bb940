/*
 * Fills one navigation row by copying name, feature and cycle from a single NavigationInfo
 * variable into three text views. The icon is only looked up by id and exposed as a public field
 * for callers to fill. setNavigationInfo marks bit 0 and requests a rebind. executeBindings takes
 * and clears the bits under the lock. When that bit, or the everything bit set by invalidateAll,
 * is present, it reads the three getters and writes all three texts together.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.NavigationInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ItemGamesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon has no binding expression, so it is found by its id and placed in slot 4, after
        // the four bound views.
        sViewsWithIds.put(R.id.Icon, 4);
    }
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView cycleText;
    @NonNull
    public final TextView featureText;
    @NonNull
    public final TextView nameText;
    // variables
    @Nullable
    private NavigationInfo navigationInfo;
    // bit 0: navigationInfo, bit 1: everything
    private long mDirtyFlags = -1L;

    public ItemGamesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[4];
        this.root = (RelativeLayout) bindings[0];
        // setTag(null) drops the lookup tags left by inflation on each bound view once mapBindings
        // has found it.
        this.root.setTag(null);
        this.cycleText = (TextView) bindings[3];
        this.cycleText.setTag(null);
        this.featureText = (TextView) bindings[2];
        this.featureText.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Only schedules a pass; the texts change when executeBindings runs, not here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setNavigationInfo(@Nullable NavigationInfo NavigationInfo) {
        this.navigationInfo = NavigationInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.navigationInfo);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.navigationInfo:
                // A value of any other type throws ClassCastException at this cast instead of
                // returning false.
                setNavigationInfo((NavigationInfo) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavigationInfo navigationInfo = this.navigationInfo;
        String navigationInfoFeature = null;
        String navigationInfoCycle = null;
        String navigationInfoName = null;

        // 0x3 means navigationInfo changed or everything is dirty. With a null navigationInfo, the
        // three strings stay null and all three texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (navigationInfo != null) {
                // read navigationInfo.feature
                navigationInfoFeature = navigationInfo.getFeature();
                // read navigationInfo.cycle
                navigationInfoCycle = navigationInfo.getCycle();
                // read navigationInfo.name
                navigationInfoName = navigationInfo.getName();
            }
        }
        // Uses the same mask as the read block, so views are written only right after fresh values
        // were read.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.cycleText, navigationInfoCycle);
            TextViewBindingAdapter.setText(this.featureText, navigationInfoFeature);
            TextViewBindingAdapter.setText(this.nameText, navigationInfoName);
        }
    }

    @NonNull
    public static ItemGamesBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout before its views are cast.
        if (!"layout/item_games_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemGamesBinding(bindingComponent, root);
    }
}
