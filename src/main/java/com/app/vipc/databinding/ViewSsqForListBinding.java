/*
 * Binds a list row for a red-and-blue number draw: a title, two included number sub-bindings (jh
 * and sh) and an included lottery-result binding, all fed from two variables, info and digit.
 * setInfo and setDigit store their value, set a bit and request a rebind. executeBindings
 * snapshots the bits, derives the title and the per-row numbers and prizes from those objects with
 * null checks, then pushes them to the title view and the children before running the children's
 * bindings. Bit 64 marks a full bind and is part of every mask, so invalidateAll refreshes
 * everything.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ViewSsqForListBinding extends ViewDataBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds = null;
    @Nullable
    public final ItemSendSsqNumbersBinding jh;
    @Nullable
    public final ItemSendSsqNumbersBinding sh;
    @Nullable
    public final ItemLotteryResultBinding lotteryResult;
    @Nullable
    private CircleBasePostItemInfo.Digit digit;
    /**
     * Initially -1, then set to 64 by invalidateAll from the constructor; only executeBindings
     * clears it.
     */
    private long dirtyFlags = -1;
    @Nullable
    private boolean flag;
    @Nullable
    private CircleBasePostItemInfo info;
    @NonNull
    private final TextView titleView;
    @NonNull
    public final LinearLayout rootLayout;

    static {
        // Five slots: the three includes under the root land in slots 2, 3 and 4, and are read
        // back as jh, sh and lotteryResult.
        includes = new IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"item_send_ssq_numbers", "item_send_ssq_numbers", "item_lottery_result"}, new int[]{2, 3, 4}, new int[]{R.layout.item_send_ssq_numbers, R.layout.item_send_ssq_numbers, R.layout.item_lottery_result});
    }

    public ViewSsqForListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // Slot 0 is the root LinearLayout and slot 1 is the title TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.jh = (ItemSendSsqNumbersBinding) bindings[2];
        setContainedBinding(this.jh);
        this.sh = (ItemSendSsqNumbersBinding) bindings[3];
        setContainedBinding(this.sh);
        this.lotteryResult = (ItemLotteryResultBinding) bindings[4];
        setContainedBinding(this.lotteryResult);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so titles and positions are set before any variable arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits, which are covered anyway because every mask in
            // executeBindings includes 64.
            this.dirtyFlags = 64;
        }
        this.jh.invalidateAll();
        this.sh.invalidateAll();
        this.lotteryResult.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Children are consulted only when no bit of this binding's own is set, and the check
        // stops at the first child with pending work.
        return this.jh.hasPendingBindings() || this.sh.hasPendingBindings() || this.lotteryResult.hasPendingBindings();
    }

    public void setInfo(@Nullable CircleBasePostItemInfo Info) {
        this.info = Info;
        synchronized (this) {
            // Bit 8 reaches only the title: it is in mask 72 but not in 80 or 96.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    public void setDigit(@Nullable CircleBasePostItemInfo.Digit Digit) {
        this.digit = Digit;
        synchronized (this) {
            // Bit 16 is in mask 80, so a new digit refreshes both number rows and the result
            // labels together.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.digit);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.info:
                setInfo((CircleBasePostItemInfo) variable);
                return true;
            case BR.digit:
                setDigit((CircleBasePostItemInfo.Digit) variable);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Derived values start null and stay null whenever their source object is missing, so a
        // null info or digit clears the matching views instead of skipping them.
        String digitIssue = null;
        String blueResult = null;
        CircleBasePostItemInfo.BonusRedBlue bonus = null;
        String redResult = null;
        CircleBasePostItemInfo.RedBlueNumber jhBonus = null;
        CircleBasePostItemInfo.RedBlue jhNumbers = null;
        CircleBasePostItemInfo info = this.info;
        CircleBasePostItemInfo.Digit digit = this.digit;
        boolean flag = this.flag;
        CircleBasePostItemInfo.RedBlue shNumbers = null;
        CircleBasePostItemInfo.RedBlueNumber shBonus = null;
        // Mask 72 is 64|8. With info null, the title is still set, to null.
        if ((dirtyFlags & 72) != 0 && info != null) {
            digitIssue = info.getDigitIssue();
        }
        // For example, after only setDigit the snapshot is 16: 16 & 80 is 16, so these values are
        // extracted, while 16 & 72 is 0 and the title is left alone.
        if ((dirtyFlags & 80) != 0) {
            if (digit != null) {
                blueResult = digit.getBlueResult();
                bonus = digit.getBonus();
                redResult = digit.getRedResult();
                jhNumbers = digit.getJh();
                shNumbers = digit.getSh();
            }
            // Checked apart from digit, because bonus is null both when digit is null and when
            // digit has no bonus; either case leaves jhBonus and shBonus null.
            if (bonus != null) {
                jhBonus = bonus.getJh();
                shBonus = bonus.getSh();
            }
        }
        // Fixed titles from string resources and positions 1 and 2 are written only on a full
        // bind.
        if ((dirtyFlags & 64) != 0) {
            this.jh.setTitle(getRoot().getResources().getString(R.string.jh));
            this.jh.setPosition(1);
            this.sh.setTitle(getRoot().getResources().getString(R.string.sh));
            this.sh.setPosition(2);
        }
        if ((dirtyFlags & 80) != 0) {
            this.jh.setRedBlue(jhNumbers);
            this.jh.setNumber(jhBonus);
            this.sh.setRedBlue(shNumbers);
            this.sh.setNumber(shBonus);
            this.lotteryResult.setLabel(redResult);
            this.lotteryResult.setBonus(blueResult);
        }
        // Mask 96 is 64|32, so the collapsed state follows flag on every full bind.
        if ((dirtyFlags & 96) != 0) {
            this.lotteryResult.setCollapsed(flag);
        }
        if ((dirtyFlags & 72) != 0) {
            TextViewBindingAdapter.setText(this.titleView, digitIssue);
        }
        // Children run after the values above were handed to them, so data from this pass reaches
        // their views now.
        executeBindingsOn(this.jh);
        executeBindingsOn(this.sh);
        executeBindingsOn(this.lotteryResult);
    }

    @NonNull
    public static ViewSsqForListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Any other tag on the view, or none, makes bind throw a RuntimeException with the tag it
        // found.
        if ("layout/viewstub_ssq_for_list_0".equals(view.getTag())) {
            return new ViewSsqForListBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
