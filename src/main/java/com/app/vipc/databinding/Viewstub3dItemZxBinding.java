/*
 * Binds one Zx item: a root layout holding a type tag and an inner layout with three includes of
 * the same unit layout, named hundreds, decade and units. Three variables arrive through setters:
 * position sets bit 0x8, bonusZx 0x10 and zx 0x20, while invalidateAll sets 0x40 and invalidates
 * all three children. executeBindings gives each unit its label string and a fixed place (1
 * hundreds, 2 decade, 3 units) and forwards zx, bonusZx and position as the count. It passes the
 * root layout with zx and position to LotteryBallUtils.setZxVisibility, and then runs the
 * children's bindings.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.LotteryBallUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class Viewstub3dItemZxBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // The three includes hang under slot 1, the inner layout, and take slots 2, 3 and 4; slot
        // 5 is the type tag found by id.
        sIncludes.setIncludes(1,
            new String[] {"viewstub_3d_unit_zx", "viewstub_3d_unit_zx", "viewstub_3d_unit_zx"},
            new int[] {2, 3, 4},
            new int[] {R.layout.viewstub_3d_unit_zx, R.layout.viewstub_3d_unit_zx, R.layout.viewstub_3d_unit_zx});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.typeTag, 5);
    }
    // views
    @Nullable
    public final ViewStub3dUnitZxBinding decade;
    @Nullable
    public final ViewStub3dUnitZxBinding hundreds;
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    public final ViewStub3dUnitZxBinding units;

    @NonNull
    public final LinearLayout layout;

    // views
    @NonNull
    public final TextView typeTag;


    // values
    @Nullable
    private int position;
    @Nullable
    private CircleBasePostItemInfo.Digit3.BonusZx bonusZx;
    @Nullable
    private CircleBasePostItemInfo.Digit3.Zx zx;
    /**
     * Bits: 0x8 position, 0x10 bonusZx, 0x20 zx, 0x40 full rebind.
     */
    private long mDirtyFlags = -1;

    public Viewstub3dItemZxBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slot 2 is hundreds, 3 decade and 4 units, so the order of these assignments differs from
        // the slot order.
        this.decade = (ViewStub3dUnitZxBinding) bindings[3];
        setContainedBinding(this.decade);
        this.hundreds = (ViewStub3dUnitZxBinding) bindings[2];
        setContainedBinding(this.hundreds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layout = (android.widget.LinearLayout) bindings[1];
        this.layout.setTag(null);
        this.typeTag = (TextView) bindings[5];
        this.units = (ViewStub3dUnitZxBinding) bindings[4];
        setContainedBinding(this.units);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40L;
        }
        this.hundreds.invalidateAll();
        this.decade.invalidateAll();
        this.units.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.hundreds.hasPendingBindings()) {
            return true;
        }
        if (this.decade.hasPendingBindings()) {
            return true;
        }
        if (this.units.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setBonusZx(@Nullable CircleBasePostItemInfo.Digit3.BonusZx bonusZx) {
        this.bonusZx = bonusZx;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.bonusZx);
        super.requestRebind();
    }

    public void setZx(@Nullable CircleBasePostItemInfo.Digit3.Zx zx) {
        this.zx = zx;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.zx);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.position:
                // A null value throws when it is unboxed to int.
                setPosition((int) variable);
                return true;
            case BR.bonusZx:
                setBonusZx((CircleBasePostItemInfo.Digit3.BonusZx) variable);
                return true;
            case BR.zx:
                setZx((CircleBasePostItemInfo.Digit3.Zx) variable);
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
        int positionJava0 = position;
        CircleBasePostItemInfo.Digit3.BonusZx bonusZxJava1 = bonusZx;
        CircleBasePostItemInfo.Digit3.Zx zxJava2 = zx;
        // Labels and places never change, so they are written only on a full rebind (0x40).
        if ((dirtyFlags & 0x40L) != 0) {

                // Strings are loaded through the root view's resources on each full rebind.
                this.decade.setText(getRoot().getResources().getString(R.string.decade));
                this.decade.setPosition(2);
                this.hundreds.setText(getRoot().getResources().getString(R.string.hundreds));
                this.hundreds.setPosition(1);
                this.units.setText(getRoot().getResources().getString(R.string.unit));
                this.units.setPosition(3);
        }
        // 0x60 means zx (0x20) or a full rebind, and all three units get the same zx.
        if ((dirtyFlags & 0x60L) != 0) {

                this.decade.setZx(zxJava2);
                this.hundreds.setZx(zxJava2);
                this.units.setZx(zxJava2);
        }
        // 0x50 means bonusZx (0x10) or a full rebind.
        if ((dirtyFlags & 0x50L) != 0) {

                this.decade.setBonusZx(bonusZxJava1);
                this.hundreds.setBonusZx(bonusZxJava1);
                this.units.setBonusZx(bonusZxJava1);
        }
        // 0x48 means position or a full rebind; the same position goes to all three units as their
        // count, so setPosition(1) from the parent row gives each unit a count of 1.
        if ((dirtyFlags & 0x48L) != 0) {

                this.decade.setCount(positionJava0);
                this.hundreds.setCount(positionJava0);
                this.units.setCount(positionJava0);
        }
        // 0x68 means zx, position or a full rebind, because the call depends on both values and
        // must rerun when either changes.
        if ((dirtyFlags & 0x68L) != 0) {

                LotteryBallUtils.setZxVisibility(this.rootLayout, zxJava2, positionJava0);
        }
        // Children run in include order after receiving their values, so this pass shows the new
        // ones.
        executeBindingsOn(this.hundreds);
        executeBindingsOn(this.decade);
        executeBindingsOn(this.units);
    }
    @NonNull
    public static Viewstub3dItemZxBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check - gathering exception cases
        if (!"layout/viewstub_3d_item_zx_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Viewstub3dItemZxBinding(bindingComponent, view);
    }

}
