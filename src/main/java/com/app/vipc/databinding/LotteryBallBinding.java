/*
 * Binds a red/blue lottery ball TextView from a RedBlue entry, a RedBlueNumber entry and an index.
 * The setters set dirty bits 1, 2 and 4; bit 8 marks a full invalidation. `executeBindings` splits
 * the work into two calls. The background uses all three inputs, while the text ignores the
 * RedBlueNumber, so each call runs only when one of its own inputs has changed.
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

public class LotteryBallBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView textView;
    private long mDirtyFlags = -1;
    @Nullable
    private CircleBasePostItemInfo.RedBlue mRedBlue;
    @Nullable
    private CircleBasePostItemInfo.RedBlueNumber mRedBlueNumber;
    @Nullable
    private int mIndex;

    public LotteryBallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static LotteryBallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/lottery_ball_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LotteryBallBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is inside both masks used in `executeBindings`, so a full invalidation sets
            // both the background and the text.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setRedBlue(@Nullable CircleBasePostItemInfo.RedBlue redBlue) {
        this.mRedBlue = redBlue;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.redBlue);
        super.requestRebind();
    }

    public void setRedBlueNumber(@Nullable CircleBasePostItemInfo.RedBlueNumber redBlueNumber) {
        this.mRedBlueNumber = redBlueNumber;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.redBlueNumber);
        super.requestRebind();
    }

    public void setIndex(int index) {
        this.mIndex = index;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.redBlue:
                setRedBlue((CircleBasePostItemInfo.RedBlue) variable);
                return true;
            case BR.redBlueNumber:
                setRedBlueNumber((CircleBasePostItemInfo.RedBlueNumber) variable);
                return true;
            case BR.index:
                // A null `variable` here fails on unboxing to int.
                setIndex((int) variable);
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

        CircleBasePostItemInfo.RedBlue redBlue = this.mRedBlue;
        CircleBasePostItemInfo.RedBlueNumber redBlueNumber = this.mRedBlueNumber;
        int index = this.mIndex;
        // Mask 0xF is bits 1, 2, 4 and 8, so a change to any input refreshes the background.
        if ((dirtyFlags & 0xF) != 0L) {
            LotteryBallUtils.setBallBackground(this.textView, index, redBlue, redBlueNumber);
        }

        // Mask 13 is 1 | 4 | 8 and leaves out bit 2. For example, after only `setRedBlueNumber`
        // the flags are 2, so 2 & 13 is 0: the background is redrawn but the text stays as it was.
        if ((dirtyFlags & 13L) != 0L) {
            LotteryBallUtils.setBallText(this.textView, index, redBlue);
        }
    }
}
