/*
 * Binds a row holding a text view and eight included ball sub-bindings in a FlowLayout. All balls
 * share zx, bonusZx, count and position, and each gets a fixed index from 0 to 7. Setters store a
 * value, set one bit and request a rebind. executeBindings snapshots the bits, repeats only the
 * matching calls across the eight balls, sets the text, and passes count and zx with the text view
 * to LotteryBallUtils.setDigitVisibility. Bit 128 marks a full bind and is in every mask, so
 * invalidateAll refreshes all of it.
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
import cn.pririrex.www.utils.LotteryBallUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

import org.apmem.tools.layouts.FlowLayout;

public class ViewStub3dUnitZxBinding extends ViewDataBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final FlowLayout flowLayout;
    @Nullable
    private CircleBasePostItemInfo.Digit3.BonusZx bonusZx;
    /**
     * Starts at -1 and becomes 128 in the constructor. The setter bits are position 1, text 2,
     * count 4, bonusZx 8 and zx 64.
     */
    private long dirtyFlags = -1;
    /**
     * Balls 0 to 7 come from slots 3 to 10 and keep that order in each batch of setter calls.
     */
    @Nullable
    private final Lottery3dBallZxBinding ball0;
    @Nullable
    private final Lottery3dBallZxBinding ball1;
    @Nullable
    private final Lottery3dBallZxBinding ball2;
    @Nullable
    private final Lottery3dBallZxBinding ball3;
    @Nullable
    private final Lottery3dBallZxBinding ball4;
    @Nullable
    private final Lottery3dBallZxBinding ball5;
    @Nullable
    private final Lottery3dBallZxBinding ball6;
    @Nullable
    private final Lottery3dBallZxBinding ball7;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private int position;
    @Nullable
    private String text;
    /**
     * The same count goes to every ball as its number and also feeds the text view's visibility
     * call.
     */
    @Nullable
    private int count;
    /**
     * Shared by every ball, and passed together with count to setDigitVisibility.
     */
    @Nullable
    private CircleBasePostItemInfo.Digit3.Zx zx;
    @NonNull
    public final TextView textView;

    static {
        // Eleven slots. The includes live under slot 2, the FlowLayout, so the balls sit inside it
        // in slots 3 to 10.
        includes = new IncludedLayouts(11);
        includes.setIncludes(2, new String[]{"lottery_3d_ball_zx", "lottery_3d_ball_zx", "lottery_3d_ball_zx", "lottery_3d_ball_zx", "lottery_3d_ball_zx", "lottery_3d_ball_zx", "lottery_3d_ball_zx", "lottery_3d_ball_zx"}, new int[]{3, 4, 5, 6, 7, 8, 9, 10}, new int[]{R.layout.lottery_3d_ball_zx, R.layout.lottery_3d_ball_zx, R.layout.lottery_3d_ball_zx, R.layout.lottery_3d_ball_zx, R.layout.lottery_3d_ball_zx, R.layout.lottery_3d_ball_zx, R.layout.lottery_3d_ball_zx, R.layout.lottery_3d_ball_zx});
    }

    public ViewStub3dUnitZxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root LinearLayout, slot 1 the TextView and slot 2 the FlowLayout.
        Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.flowLayout = (FlowLayout) bindings[2];
        this.flowLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ball0 = (Lottery3dBallZxBinding) bindings[3];
        setContainedBinding(this.ball0);
        this.ball1 = (Lottery3dBallZxBinding) bindings[4];
        setContainedBinding(this.ball1);
        this.ball2 = (Lottery3dBallZxBinding) bindings[5];
        setContainedBinding(this.ball2);
        this.ball3 = (Lottery3dBallZxBinding) bindings[6];
        setContainedBinding(this.ball3);
        this.ball4 = (Lottery3dBallZxBinding) bindings[7];
        setContainedBinding(this.ball4);
        this.ball5 = (Lottery3dBallZxBinding) bindings[8];
        setContainedBinding(this.ball5);
        this.ball6 = (Lottery3dBallZxBinding) bindings[9];
        setContainedBinding(this.ball6);
        this.ball7 = (Lottery3dBallZxBinding) bindings[10];
        setContainedBinding(this.ball7);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // Queues the first full bind, which sets the indexes and runs every block in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits; none are lost, since 128 is part of every mask tested in
            // executeBindings.
            this.dirtyFlags = 128;
        }
        this.ball0.invalidateAll();
        this.ball1.invalidateAll();
        this.ball2.invalidateAll();
        this.ball3.invalidateAll();
        this.ball4.invalidateAll();
        this.ball5.invalidateAll();
        this.ball6.invalidateAll();
        this.ball7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Own bits are checked first; the balls are asked in order only when none of those bits
        // are set.
        return this.ball0.hasPendingBindings() || this.ball1.hasPendingBindings() || this.ball2.hasPendingBindings() || this.ball3.hasPendingBindings() || this.ball4.hasPendingBindings() || this.ball5.hasPendingBindings() || this.ball6.hasPendingBindings() || this.ball7.hasPendingBindings();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    public void setCount(int count) {
        this.count = count;
        synchronized (this) {
            // Bit 4 is in masks 132 and 196, so a new count updates both the ball numbers and the
            // text view's visibility.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    public void setBonusZx(@Nullable CircleBasePostItemInfo.Digit3.BonusZx BonusZx) {
        this.bonusZx = BonusZx;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.bonusZx);
        super.requestRebind();
    }

    public void setZx(@Nullable CircleBasePostItemInfo.Digit3.Zx Zx) {
        this.zx = Zx;
        synchronized (this) {
            // Bit 64 is in masks 192 and 196, so a new zx both reaches the balls and recomputes
            // visibility.
            this.dirtyFlags |= 64;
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
                // The casts here and for count unbox, so position and count must arrive as
                // non-null Integers.
                setPosition((int) variable);
                return true;
            case BR.text:
                setText((String) variable);
                return true;
            case BR.count:
                setCount((int) variable);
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
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under one lock, so bits set by a setter mid-pass stay for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int position = this.position;
        String text = this.text;
        int count2 = this.count;
        CircleBasePostItemInfo.Digit3.BonusZx bonusZx = this.bonusZx;
        CircleBasePostItemInfo.Digit3.Zx zx = this.zx;
        // Fixed indexes, written only on a full bind.
        if ((dirtyFlags & 128) != 0) {
            this.ball0.setIndex(0);
            this.ball1.setIndex(1);
            this.ball2.setIndex(2);
            this.ball3.setIndex(3);
            this.ball4.setIndex(4);
            this.ball5.setIndex(5);
            this.ball6.setIndex(6);
            this.ball7.setIndex(7);
        }
        if ((dirtyFlags & 192) != 0) {
            this.ball0.setZx(zx);
            this.ball1.setZx(zx);
            this.ball2.setZx(zx);
            this.ball3.setZx(zx);
            this.ball4.setZx(zx);
            this.ball5.setZx(zx);
            this.ball6.setZx(zx);
            this.ball7.setZx(zx);
        }
        if ((dirtyFlags & 136) != 0) {
            this.ball0.setBonusZx(bonusZx);
            this.ball1.setBonusZx(bonusZx);
            this.ball2.setBonusZx(bonusZx);
            this.ball3.setBonusZx(bonusZx);
            this.ball4.setBonusZx(bonusZx);
            this.ball5.setBonusZx(bonusZx);
            this.ball6.setBonusZx(bonusZx);
            this.ball7.setBonusZx(bonusZx);
        }
        // Mask 132 is 128|4. For example, setCount(3) alone gives snapshot 4: 4 & 132 is 4, so
        // every ball gets number 3, and 4 & 196 is 4, so visibility is recomputed; 4 & 192 is 0,
        // so zx is not pushed again.
        if ((dirtyFlags & 132) != 0) {
            this.ball0.setNumber(count2);
            this.ball1.setNumber(count2);
            this.ball2.setNumber(count2);
            this.ball3.setNumber(count2);
            this.ball4.setNumber(count2);
            this.ball5.setNumber(count2);
            this.ball6.setNumber(count2);
            this.ball7.setNumber(count2);
        }
        // Mask 129 is 128|1: the shared position becomes each ball's style.
        if ((dirtyFlags & 129) != 0) {
            this.ball0.setStyle(position);
            this.ball1.setStyle(position);
            this.ball2.setStyle(position);
            this.ball3.setStyle(position);
            this.ball4.setStyle(position);
            this.ball5.setStyle(position);
            this.ball6.setStyle(position);
            this.ball7.setStyle(position);
        }
        // Mask 130 is 128|2; this runs before the visibility call below within the same pass.
        if ((dirtyFlags & 130) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
        // Mask 196 is 128|64|4, so visibility depends on both count and zx and reruns when either
        // changes, using the values read at the start of this pass.
        if ((dirtyFlags & 196) != 0) {
            LotteryBallUtils.setDigitVisibility(this.textView, count2, zx);
        }
        // Balls run last, after every value above has been handed to them.
        executeBindingsOn(this.ball0);
        executeBindingsOn(this.ball1);
        executeBindingsOn(this.ball2);
        executeBindingsOn(this.ball3);
        executeBindingsOn(this.ball4);
        executeBindingsOn(this.ball5);
        executeBindingsOn(this.ball6);
        executeBindingsOn(this.ball7);
    }

    @NonNull
    public static ViewStub3dUnitZxBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Any other root tag, or none, makes bind throw a RuntimeException with the tag it found.
        if ("layout/viewstub_3d_unit_zx_0".equals(view.getTag())) {
            return new ViewStub3dUnitZxBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
