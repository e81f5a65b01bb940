/*
 * Binds a unit of eight included ball sub-bindings laid out in a FlowLayout. Every ball gets the
 * same zh, bonus and position values, plus its own fixed index from 0 to 7. Each setter stores its
 * value, sets one bit and requests a rebind. executeBindings snapshots the bits, repeats only the
 * matching setter calls across all eight balls, then runs each ball's bindings in order. Bit 16
 * marks a full bind and is in every mask, so invalidateAll reapplies every value and
 * re-invalidates each ball.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

import org.apmem.tools.layouts.FlowLayout;

public class ViewStub3dUnitBinding extends ViewDataBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final FlowLayout flowLayout;
    @Nullable
    private CircleBasePostItemInfo.Digit3.Bonus bonus;
    /**
     * Starts at -1 and becomes 16 in the constructor; bits 2, 4 and 8 belong to setPosition,
     * setBonus and setZh.
     */
    private long dirtyFlags = -1;
    /**
     * Balls 0 to 7 come from slots 2 to 9 and keep that order in every batch of setter calls
     * below.
     */
    @Nullable
    private final Lottery3dBallBinding ball0;
    @Nullable
    private final Lottery3dBallBinding ball1;
    @Nullable
    private final Lottery3dBallBinding ball2;
    @Nullable
    private final Lottery3dBallBinding ball3;
    @Nullable
    private final Lottery3dBallBinding ball4;
    @Nullable
    private final Lottery3dBallBinding ball5;
    @Nullable
    private final Lottery3dBallBinding ball6;
    @Nullable
    private final Lottery3dBallBinding ball7;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Passed unchanged to every ball's setStyle.
     */
    @Nullable
    private int position;
    @Nullable
    private CircleBasePostItemInfo.Digit3.ZH zh;

    static {
        // Ten slots. The includes hang under slot 1, the FlowLayout, not the root, so the eight
        // balls sit inside the flow layout in slots 2 to 9.
        includes = new IncludedLayouts(10);
        includes.setIncludes(1, new String[]{"lottery_3d_ball", "lottery_3d_ball", "lottery_3d_ball", "lottery_3d_ball", "lottery_3d_ball", "lottery_3d_ball", "lottery_3d_ball", "lottery_3d_ball"}, new int[]{2, 3, 4, 5, 6, 7, 8, 9}, new int[]{R.layout.lottery_3d_ball, R.layout.lottery_3d_ball, R.layout.lottery_3d_ball, R.layout.lottery_3d_ball, R.layout.lottery_3d_ball, R.layout.lottery_3d_ball, R.layout.lottery_3d_ball, R.layout.lottery_3d_ball});
    }

    public ViewStub3dUnitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root RelativeLayout and slot 1 is the FlowLayout; the remaining slots are
        // the balls.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.flowLayout = (FlowLayout) bindings[1];
        this.flowLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ball0 = (Lottery3dBallBinding) bindings[2];
        setContainedBinding(this.ball0);
        this.ball1 = (Lottery3dBallBinding) bindings[3];
        setContainedBinding(this.ball1);
        this.ball2 = (Lottery3dBallBinding) bindings[4];
        setContainedBinding(this.ball2);
        this.ball3 = (Lottery3dBallBinding) bindings[5];
        setContainedBinding(this.ball3);
        this.ball4 = (Lottery3dBallBinding) bindings[6];
        setContainedBinding(this.ball4);
        this.ball5 = (Lottery3dBallBinding) bindings[7];
        setContainedBinding(this.ball5);
        this.ball6 = (Lottery3dBallBinding) bindings[8];
        setContainedBinding(this.ball6);
        this.ball7 = (Lottery3dBallBinding) bindings[9];
        setContainedBinding(this.ball7);
        setRootTag(root);
        // Queues the first full bind, which hands every ball its index.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds bits; nothing is lost because 16 is in every mask that
            // executeBindings tests.
            this.dirtyFlags = 16;
        }
        // Each ball is invalidated too, so its own full bind runs when executeBindingsOn reaches
        // it.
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
        // Checked in ball order once this binding has nothing of its own pending, stopping at the
        // first ball that does.
        return this.ball0.hasPendingBindings() || this.ball1.hasPendingBindings() || this.ball2.hasPendingBindings() || this.ball3.hasPendingBindings() || this.ball4.hasPendingBindings() || this.ball5.hasPendingBindings() || this.ball6.hasPendingBindings() || this.ball7.hasPendingBindings();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            // Bit 2 is matched only by mask 18, which restyles all balls.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setBonus(@Nullable CircleBasePostItemInfo.Digit3.Bonus Bonus) {
        this.bonus = Bonus;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setZh(@Nullable CircleBasePostItemInfo.Digit3.ZH Zh) {
        this.zh = Zh;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.zh);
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
                // The cast unboxes an Integer, so the value for this id must be a non-null
                // Integer; a null throws NullPointerException.
                setPosition((int) variable);
                return true;
            case BR.bonus:
                setBonus((CircleBasePostItemInfo.Digit3.Bonus) variable);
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
            // Snapshot and clear happen under the lock, so a setter called mid-pass leaves its bit
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int position = this.position;
        CircleBasePostItemInfo.Digit3.Bonus Bonus = this.bonus;
        CircleBasePostItemInfo.Digit3.ZH Zh = this.zh;
        // Indexes never change, so they are written only on a full bind.
        if ((dirtyFlags & 16) != 0) {
            this.ball0.setIndex(0);
            this.ball1.setIndex(1);
            this.ball2.setIndex(2);
            this.ball3.setIndex(3);
            this.ball4.setIndex(4);
            this.ball5.setIndex(5);
            this.ball6.setIndex(6);
            this.ball7.setIndex(7);
        }
        // Mask 24 is 16|8. For example, after only setZh the snapshot is 8: 8 & 24 is 8, so every
        // ball gets the new zh, while 8 & 20 and 8 & 18 are 0 and bonus and style are left alone.
        if ((dirtyFlags & 24) != 0) {
            this.ball0.setZh(Zh);
            this.ball1.setZh(Zh);
            this.ball2.setZh(Zh);
            this.ball3.setZh(Zh);
            this.ball4.setZh(Zh);
            this.ball5.setZh(Zh);
            this.ball6.setZh(Zh);
            this.ball7.setZh(Zh);
        }
        // Mask 20 is 16|4, so bonus is pushed after setBonus or on a full bind.
        if ((dirtyFlags & 20) != 0) {
            this.ball0.setBonus(Bonus);
            this.ball1.setBonus(Bonus);
            this.ball2.setBonus(Bonus);
            this.ball3.setBonus(Bonus);
            this.ball4.setBonus(Bonus);
            this.ball5.setBonus(Bonus);
            this.ball6.setBonus(Bonus);
            this.ball7.setBonus(Bonus);
        }
        // Mask 18 is 16|2; the shared position becomes each ball's style.
        if ((18 & dirtyFlags) != 0) {
            this.ball0.setStyle(position);
            this.ball1.setStyle(position);
            this.ball2.setStyle(position);
            this.ball3.setStyle(position);
            this.ball4.setStyle(position);
            this.ball5.setStyle(position);
            this.ball6.setStyle(position);
            this.ball7.setStyle(position);
        }
        // Balls run after all their values were set above, so each shows the data from this pass.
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
    public static ViewStub3dUnitBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root carrying this layout's tag is accepted; otherwise bind throws a
        // RuntimeException naming the tag it found.
        if ("layout/viewstub_3d_unit_0".equals(view.getTag())) {
            return new ViewStub3dUnitBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
