/*
 * Binds a three-digit lottery ball TextView from five variables: style, number, bonus-zx, index
 * and zx. Each setter stores its value, sets one dirty bit (style 1, number 2, bonusZx 4, index 8,
 * zx 16) and requests a rebind; bit 32 marks a full invalidation. Unlike the plain 3D ball
 * binding, no lists are chosen here. All five current values go unchanged to
 * `LotteryBallUtils.setDigit3Ball`, which decides how the ball looks.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.LotteryBallUtils;

import com.app.vipc.BR;

public class Lottery3dBallZxBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView textView;
    /**
     * Starts with every bit set until the constructor's `invalidateAll` replaces it with 32.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private CircleBasePostItemInfo.Digit3.BonusZx mBonusZx;
    @Nullable
    private int mIndex;
    @Nullable
    private CircleBasePostItemInfo.Digit3.Zx mZx;
    @Nullable
    private int mStyle;
    @Nullable
    private int mNumber;

    public Lottery3dBallZxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static Lottery3dBallZxBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/lottery_3d_ball_zx_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new Lottery3dBallZxBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is the full-invalidation flag and falls inside mask 63 below.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setStyle(int style) {
        this.mStyle = style;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    public void setNumber(int number) {
        this.mNumber = number;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.number);
        super.requestRebind();
    }

    public void setBonusZx(@Nullable CircleBasePostItemInfo.Digit3.BonusZx bonusZx) {
        this.mBonusZx = bonusZx;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.bonusZx);
        super.requestRebind();
    }

    public void setIndex(int index) {
        this.mIndex = index;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    public void setZx(@Nullable CircleBasePostItemInfo.Digit3.Zx zx) {
        this.mZx = zx;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.zx);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.style:
                // `style`, `number` and `index` are primitive ints, so a null argument here would
                // throw a NullPointerException during unboxing.
                setStyle((int) variable);
                return true;
            case BR.number:
                setNumber((int) variable);
                return true;
            case BR.bonusZx:
                setBonusZx((CircleBasePostItemInfo.Digit3.BonusZx) variable);
                return true;
            case BR.index:
                setIndex((int) variable);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int style = this.mStyle;
        int number = this.mNumber;
        CircleBasePostItemInfo.Digit3.BonusZx bonusZx = this.mBonusZx;
        int index = this.mIndex;
        CircleBasePostItemInfo.Digit3.Zx zx = this.mZx;
        // Mask 63 is bits 1 through 32 together. A change to any single variable, such as
        // `setNumber` setting bit 2, redraws the whole ball from all five current values.
        if ((63L & dirtyFlags) != 0L) {
            // Uninitialised ints arrive as 0 and unset objects as null; `setDigit3Ball` receives
            // them unchanged.
            LotteryBallUtils.setDigit3Ball(this.textView, index, zx, bonusZx, number, style);
        }
    }
}
