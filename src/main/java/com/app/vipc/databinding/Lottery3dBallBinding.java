/*
 * Binds one lottery ball TextView from four variables: a style, a bonus, an index and a ZH entry.
 * Each setter records its value, sets its own dirty bit (style 1, bonus 2, index 4, zh 8) and
 * requests a rebind; bit 16 stands for a full invalidation. `executeBindings` turns the style into
 * derived bits that decide which lists are read, picks a "red" list from the bonus and a "blue"
 * list from the ZH entry, and hands both to `LotteryBallUtils.setNumberBall` together with the
 * index.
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

import java.util.List;

import com.app.vipc.BR;

public class Lottery3dBallBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView textView;
    /**
     * Starts as -1 (every bit set) until the constructor's `invalidateAll` replaces it with 16.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private CircleBasePostItemInfo.Digit3.Bonus mBonus;
    @Nullable
    private int mIndex;
    @Nullable
    private CircleBasePostItemInfo.Digit3.ZH mZh;
    @Nullable
    private int mStyle;

    public Lottery3dBallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static Lottery3dBallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/lottery_3d_ball_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new Lottery3dBallBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 falls inside mask 31 below, so a full invalidation recomputes the ball.
            this.mDirtyFlags = 16L;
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

    public void setBonus(@Nullable CircleBasePostItemInfo.Digit3.Bonus bonus) {
        this.mBonus = bonus;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(4);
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

    public void setZh(@Nullable CircleBasePostItemInfo.Digit3.ZH zh) {
        this.mZh = zh;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.zh);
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
                // Unboxing a null `variable` here would throw a NullPointerException.
                setStyle((int) variable);
                return true;
            case BR.bonus:
                setBonus((CircleBasePostItemInfo.Digit3.Bonus) variable);
                return true;
            case BR.index:
                setIndex((int) variable);
                return true;
            case BR.zh:
                setZh((CircleBasePostItemInfo.Digit3.ZH) variable);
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
        // Only style 1 selects the jh lists; every other value, including the default 0, selects
        // the sh lists.
        int isBonus = style == 1 ? 1 : 0;
        List<Integer> bonusJh = null;
        List<Integer> bonusSh = null;
        List<Integer> zhJh = null;
        List<Integer> zhSh = null;
        CircleBasePostItemInfo.Digit3.Bonus bonus = this.mBonus;
        int index = this.mIndex;
        CircleBasePostItemInfo.Digit3.ZH zh = this.mZh;
        List<Integer> red = null;
        List<Integer> blue = null;
        // style 1 reads the jh lists, any other style the sh lists
        if ((31L & dirtyFlags) != 0L) {
            if (isBonus != 0) {
                // Derived bits: 64 reads `bonus.getJh()` and 256 reads `zh.getJh()`; bits 32 and
                // 128 are their sh counterparts. For example, after only `setStyle(1)` the flags
                // are 1; 1 & 31 is non-zero, so 320 is added, bonusJh and zhJh are fetched, and
                // below red = bonusJh, blue = zhJh.
                dirtyFlags |= 64L | 256L;
            } else {
                dirtyFlags |= 32L | 128L;
            }
        }

        if ((dirtyFlags & 96L) != 0L) {
            if ((32L & dirtyFlags) != 0L) {
                // A null bonus or zh yields a null list rather than an exception; the null is
                // passed on to `setNumberBall`.
                bonusSh = bonus == null ? null : bonus.getSh();
            }

            if ((64L & dirtyFlags) != 0L) {
                bonusJh = bonus == null ? null : bonus.getJh();
            }
        }

        if ((dirtyFlags & 384L) != 0L) {
            if ((256L & dirtyFlags) != 0L) {
                zhJh = zh == null ? null : zh.getJh();
            }

            if ((128L & dirtyFlags) != 0L) {
                zhSh = zh == null ? null : zh.getSh();
            }
        }

        // Any change to the four inputs or a full invalidation recomputes both lists, so red and
        // blue always come from the same style choice.
        if ((31L & dirtyFlags) != 0L) {
            red = isBonus != 0 ? bonusJh : bonusSh;
            blue = isBonus == 0 ? zhSh : zhJh;
        }

        if ((31L & dirtyFlags) != 0L) {
            // The argument order is index, blue, then red.
            LotteryBallUtils.setNumberBall(this.textView, index, blue, red);
        }
    }
}
