/*
 * Binds one list row whose root holds a frame, with an included unit layout inflated into that
 * frame, and passes the row's three variables on to the included binding. Each setter stores its
 * value, marks its own dirty bit and requests a rebind. executeBindings later takes the bits under
 * the lock, clears them, and pushes only the affected values into the child. It then flushes the
 * child in the same pass. The row's own visibility is recomputed from zx and index whenever either
 * of them, or the everything bit, is dirty.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.LotteryBallUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class Item3dZxShBinding extends ViewDataBinding {

    /**
     * Four binding slots. The static block routes the included unit layout's binding into slot 2
     * and places that layout inside the view held in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, new String[]{"viewstub_3d_unit_zx"},
                                        new int[]{2},
                                        new int[]{R.layout.viewstub_3d_unit_zx});
        sViewsWithIds = new SparseIntArray();
        // typeTag has no binding expression, so it is found by its id and stored in slot 3.
        sViewsWithIds.put(R.id.typeTag, 3);
    }
    // views
    private final LinearLayout layoutRoot;
    /**
     * Child binding of the included layout; every variable value reaches the unit views only
     * through this object.
     */
    private final ViewStub3dUnitZxBinding unitZxBinding;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextView typeTag;
    // variables
    @Nullable
    private CircleBasePostItemInfo.Digit3.BonusZx bonusZx;
    @Nullable
    private CircleBasePostItemInfo.Digit3.Zx zx;
    @Nullable
    private int index;
    // bit 0: index, bit 1: bonusZx, bit 2: zx, bit 3: everything
    private long mDirtyFlags = -1L;

    public Item3dZxShBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.unitZxBinding = (ViewStub3dUnitZxBinding) bindings[2];
        // Registering the child ties it to this binding, so a rebind the child requests is handled
        // through this row.
        setContainedBinding(this.unitZxBinding);
        this.frame = (FrameLayout) bindings[1];
        this.frame.setTag(null);
        this.typeTag = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first pass; until it runs, no view reflects any variable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so values it already holds are pushed again on the
        // next pass.
        this.unitZxBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while the included binding still has work, even if this row's
        // own bits are clear.
        if (this.unitZxBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setIndex(int Index) {
        this.index = Index;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    public void setBonusZx(@Nullable CircleBasePostItemInfo.Digit3.BonusZx BonusZx) {
        this.bonusZx = BonusZx;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bonusZx);
        super.requestRebind();
    }

    public void setZx(@Nullable CircleBasePostItemInfo.Digit3.Zx Zx) {
        this.zx = Zx;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
            case BR.index:
                // The cast unboxes to int, so a null value for BR.index throws
                // NullPointerException rather than returning false.
                setIndex((int) variable);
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
        int index = this.index;
        CircleBasePostItemInfo.Digit3.BonusZx bonusZx = this.bonusZx;
        CircleBasePostItemInfo.Digit3.Zx zx = this.zx;

        // 0xd covers index, zx and everything. For example, after only setBonusZx the flags are
        // 0x2, so this test and the next two are zero and only the setBonusZx call below runs.
        if ((dirtyFlags & 0xdL) != 0) {
            LotteryBallUtils.setZxVisibility(this.layoutRoot, zx, index);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.unitZxBinding.setZx(zx);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.unitZxBinding.setCount(index);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.unitZxBinding.setBonusZx(bonusZx);
        }
        // Flushes the child now, so the unit views change in this pass rather than waiting for a
        // separate child rebind.
        executeBindingsOn(this.unitZxBinding);
    }

    @NonNull
    public static Item3dZxShBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from this layout carries this tag; any other view is rejected before its
        // children are cast.
        if (!"layout/item_3d_zx_sh_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new Item3dZxShBinding(bindingComponent, root);
    }
}
