/*
 * Binds one row of a number ticket: a title whose background color depends on a position, and a
 * flow layout holding 31 included lottery ball bindings. All 31 balls receive the same RedBlue
 * value and the same number object, and differ only in their index. Four setters each set a bit of
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits, pushes the changed
 * values into the title and into every ball, and then runs each ball's own bindings in the same
 * pass. invalidateAll and hasPendingBindings also reach into all 31 child bindings, so a refresh
 * or a pending check covers the whole row.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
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

public class ItemSendSsqNumbersBinding extends ViewDataBinding {

    /**
     * Sized 34, the same slot count passed to mapBindings: the root, the title, the flow layout
     * and the 31 included balls.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(34);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each lotteryBallN is the included binding in slot N + 3, for example lotteryBall0 in slot 3
     * and lotteryBall30 in slot 33. All 31 are assigned in the constructor.
     */
    @Nullable
    private final LotteryBallBinding lotteryBall0;
    @Nullable
    private final LotteryBallBinding lotteryBall1;
    @Nullable
    private final LotteryBallBinding lotteryBall10;
    @Nullable
    private final LotteryBallBinding lotteryBall11;
    @Nullable
    private final LotteryBallBinding lotteryBall12;
    @Nullable
    private final LotteryBallBinding lotteryBall13;
    @Nullable
    private final LotteryBallBinding lotteryBall14;
    @Nullable
    private final LotteryBallBinding lotteryBall15;
    @Nullable
    private final LotteryBallBinding lotteryBall16;
    @Nullable
    private final LotteryBallBinding lotteryBall17;
    @Nullable
    private final LotteryBallBinding lotteryBall18;
    @Nullable
    private final LotteryBallBinding lotteryBall19;
    @Nullable
    private final LotteryBallBinding lotteryBall2;
    @Nullable
    private final LotteryBallBinding lotteryBall20;
    @Nullable
    private final LotteryBallBinding lotteryBall21;
    @Nullable
    private final LotteryBallBinding lotteryBall22;
    @Nullable
    private final LotteryBallBinding lotteryBall23;
    @Nullable
    private final LotteryBallBinding lotteryBall24;
    @Nullable
    private final LotteryBallBinding lotteryBall25;
    @Nullable
    private final LotteryBallBinding lotteryBall26;
    @Nullable
    private final LotteryBallBinding lotteryBall27;
    @Nullable
    private final LotteryBallBinding lotteryBall28;
    @Nullable
    private final LotteryBallBinding lotteryBall29;
    @Nullable
    private final LotteryBallBinding lotteryBall3;
    @Nullable
    private final LotteryBallBinding lotteryBall30;
    @Nullable
    private final LotteryBallBinding lotteryBall4;
    @Nullable
    private final LotteryBallBinding lotteryBall5;
    @Nullable
    private final LotteryBallBinding lotteryBall6;
    @Nullable
    private final LotteryBallBinding lotteryBall7;
    @Nullable
    private final LotteryBallBinding lotteryBall8;
    @Nullable
    private final LotteryBallBinding lotteryBall9;
    /**
     * The flow layout in slot 2; the include table names it as the parent of all 31 balls.
     */
    @NonNull
    public final FlowLayout ballLayout;
    /**
     * The number object handed unchanged to every ball whenever bit 4 or a full refresh is set.
     */
    @Nullable
    private CircleBasePostItemInfo.RedBlueNumber number;
    /**
     * Only compared with 1 in executeBindings, to pick the title's background color.
     */
    @Nullable
    private int position;
    @NonNull
    private final LinearLayout root;
    /**
     * Passed to LotteryBallUtils together with the root view, and to every ball.
     */
    @Nullable
    private CircleBasePostItemInfo.RedBlue redBlue;
    @Nullable
    private String title;
    /**
     * Receives both the title text and the position-dependent background color.
     */
    @NonNull
    public final TextView titleView;
    // dirty bits: 1 redBlue, 2 position, 4 number, 8 title, 16 invalidate all
    private long mDirtyFlags = -1L;

    static {
        // the 31 included lottery_ball layouts sit inside the view at index 2 and take binding indexes 3..33
        sIncludes.setIncludes(2, new String[]{"lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball", "lottery_ball"}, new int[]{3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33}, new int[]{R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball, R.layout.lottery_ball});
        // No views are looked up by id; every slot comes from a tag or from the include table.
        sViewsWithIds = null;
    }

    public ItemSendSsqNumbersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // mapBindings creates a LotteryBallBinding for each of the 31 includes and places it in
        // slots 3 to 33, following the include table built above. The casts below depend on that
        // layout.
        Object[] bindings = mapBindings(bindingComponent, view, 34, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.lotteryBall0 = (LotteryBallBinding) bindings[3];
        // setContainedBinding registers the ball with this binding as its parent. The same call
        // follows each of the 31 assignments.
        setContainedBinding(this.lotteryBall0);
        this.lotteryBall1 = (LotteryBallBinding) bindings[4];
        setContainedBinding(this.lotteryBall1);
        this.lotteryBall10 = (LotteryBallBinding) bindings[13];
        setContainedBinding(this.lotteryBall10);
        this.lotteryBall11 = (LotteryBallBinding) bindings[14];
        setContainedBinding(this.lotteryBall11);
        this.lotteryBall12 = (LotteryBallBinding) bindings[15];
        setContainedBinding(this.lotteryBall12);
        this.lotteryBall13 = (LotteryBallBinding) bindings[16];
        setContainedBinding(this.lotteryBall13);
        // lotteryBall15 is assigned before lotteryBall14, but each field still reads its own slot,
        // 18 and 17, so the order does not change the result.
        this.lotteryBall15 = (LotteryBallBinding) bindings[18];
        setContainedBinding(this.lotteryBall15);
        this.lotteryBall14 = (LotteryBallBinding) bindings[17];
        setContainedBinding(this.lotteryBall14);
        this.lotteryBall16 = (LotteryBallBinding) bindings[19];
        setContainedBinding(this.lotteryBall16);
        this.lotteryBall17 = (LotteryBallBinding) bindings[20];
        setContainedBinding(this.lotteryBall17);
        this.lotteryBall18 = (LotteryBallBinding) bindings[21];
        setContainedBinding(this.lotteryBall18);
        this.lotteryBall19 = (LotteryBallBinding) bindings[22];
        setContainedBinding(this.lotteryBall19);
        this.lotteryBall2 = (LotteryBallBinding) bindings[5];
        setContainedBinding(this.lotteryBall2);
        this.lotteryBall20 = (LotteryBallBinding) bindings[23];
        setContainedBinding(this.lotteryBall20);
        this.lotteryBall21 = (LotteryBallBinding) bindings[24];
        setContainedBinding(this.lotteryBall21);
        this.lotteryBall22 = (LotteryBallBinding) bindings[25];
        setContainedBinding(this.lotteryBall22);
        this.lotteryBall23 = (LotteryBallBinding) bindings[26];
        setContainedBinding(this.lotteryBall23);
        this.lotteryBall24 = (LotteryBallBinding) bindings[27];
        setContainedBinding(this.lotteryBall24);
        this.lotteryBall25 = (LotteryBallBinding) bindings[28];
        setContainedBinding(this.lotteryBall25);
        this.lotteryBall26 = (LotteryBallBinding) bindings[29];
        setContainedBinding(this.lotteryBall26);
        this.lotteryBall27 = (LotteryBallBinding) bindings[30];
        setContainedBinding(this.lotteryBall27);
        this.lotteryBall28 = (LotteryBallBinding) bindings[31];
        setContainedBinding(this.lotteryBall28);
        this.lotteryBall29 = (LotteryBallBinding) bindings[32];
        setContainedBinding(this.lotteryBall29);
        this.lotteryBall3 = (LotteryBallBinding) bindings[6];
        setContainedBinding(this.lotteryBall3);
        this.lotteryBall30 = (LotteryBallBinding) bindings[33];
        setContainedBinding(this.lotteryBall30);
        this.lotteryBall4 = (LotteryBallBinding) bindings[7];
        setContainedBinding(this.lotteryBall4);
        this.lotteryBall5 = (LotteryBallBinding) bindings[8];
        setContainedBinding(this.lotteryBall5);
        this.lotteryBall6 = (LotteryBallBinding) bindings[9];
        setContainedBinding(this.lotteryBall6);
        this.lotteryBall7 = (LotteryBallBinding) bindings[10];
        setContainedBinding(this.lotteryBall7);
        this.lotteryBall8 = (LotteryBallBinding) bindings[11];
        setContainedBinding(this.lotteryBall8);
        this.lotteryBall9 = (LotteryBallBinding) bindings[12];
        setContainedBinding(this.lotteryBall9);
        // The flow layout and the title are tagged views, so their tags are cleared once mapping
        // is done, as with the root.
        this.ballLayout = (FlowLayout) bindings[2];
        this.ballLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(view);
        // The first pass is a full refresh of this row and, through invalidateAll, of all 31
        // balls.
        invalidateAll();
    }

    @NonNull
    public static ItemSendSsqNumbersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag. Any other tag, null included,
        // ends in the exception below.
        if ("layout/item_send_ssq_numbers_0".equals(view.getTag())) {
            return new ItemSendSsqNumbersBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone marks a full refresh. Masks 17, 18, 20 and 24 each include it, and the
            // ball indexes are written only when it is set.
            this.mDirtyFlags = 16;
        }
        // Each child is invalidated as well, so its own pass rewrites all of its views rather than
        // only what changed.
        this.lotteryBall0.invalidateAll();
        this.lotteryBall1.invalidateAll();
        this.lotteryBall2.invalidateAll();
        this.lotteryBall3.invalidateAll();
        this.lotteryBall4.invalidateAll();
        this.lotteryBall5.invalidateAll();
        this.lotteryBall6.invalidateAll();
        this.lotteryBall7.invalidateAll();
        this.lotteryBall8.invalidateAll();
        this.lotteryBall9.invalidateAll();
        this.lotteryBall10.invalidateAll();
        this.lotteryBall11.invalidateAll();
        this.lotteryBall12.invalidateAll();
        this.lotteryBall13.invalidateAll();
        this.lotteryBall14.invalidateAll();
        this.lotteryBall15.invalidateAll();
        this.lotteryBall16.invalidateAll();
        this.lotteryBall17.invalidateAll();
        this.lotteryBall18.invalidateAll();
        this.lotteryBall19.invalidateAll();
        this.lotteryBall20.invalidateAll();
        this.lotteryBall21.invalidateAll();
        this.lotteryBall22.invalidateAll();
        this.lotteryBall23.invalidateAll();
        this.lotteryBall24.invalidateAll();
        this.lotteryBall25.invalidateAll();
        this.lotteryBall26.invalidateAll();
        this.lotteryBall27.invalidateAll();
        this.lotteryBall28.invalidateAll();
        this.lotteryBall29.invalidateAll();
        this.lotteryBall30.invalidateAll();
        // One rebind request covers this row. The children's passes run through the
        // executeBindingsOn calls at the end of this class's executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This row's own flags are checked first under the lock; the children are asked only when
        // this row has nothing pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Any one of the 31 balls with pending work makes the row pending; the || chain stops at
        // the first ball that returns true.
        if (this.lotteryBall0.hasPendingBindings() || this.lotteryBall1.hasPendingBindings() || this.lotteryBall2.hasPendingBindings() || this.lotteryBall3.hasPendingBindings() || this.lotteryBall4.hasPendingBindings() || this.lotteryBall5.hasPendingBindings() || this.lotteryBall6.hasPendingBindings() || this.lotteryBall7.hasPendingBindings() || this.lotteryBall8.hasPendingBindings() || this.lotteryBall9.hasPendingBindings() || this.lotteryBall10.hasPendingBindings() || this.lotteryBall11.hasPendingBindings() || this.lotteryBall12.hasPendingBindings() || this.lotteryBall13.hasPendingBindings() || this.lotteryBall14.hasPendingBindings() || this.lotteryBall15.hasPendingBindings() || this.lotteryBall16.hasPendingBindings() || this.lotteryBall17.hasPendingBindings() || this.lotteryBall18.hasPendingBindings() || this.lotteryBall19.hasPendingBindings() || this.lotteryBall20.hasPendingBindings() || this.lotteryBall21.hasPendingBindings() || this.lotteryBall22.hasPendingBindings() || this.lotteryBall23.hasPendingBindings() || this.lotteryBall24.hasPendingBindings() || this.lotteryBall25.hasPendingBindings() || this.lotteryBall26.hasPendingBindings() || this.lotteryBall27.hasPendingBindings() || this.lotteryBall28.hasPendingBindings() || this.lotteryBall29.hasPendingBindings() || this.lotteryBall30.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * redBlue takes bit 1. It drives both the root's handling through LotteryBallUtils and the
     * setRedBlue call on every ball.
     */
    public void setRedBlue(@Nullable CircleBasePostItemInfo.RedBlue redBlue) {
        this.redBlue = redBlue;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.redBlue);
        super.requestRebind();
    }

    /**
     * position takes bit 2 and only affects the title color. For example, changing it from 1 to 3
     * swaps blueBg for purpleBg on the next pass.
     */
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    /**
     * number takes bit 4. The same object is later handed to all 31 balls.
     */
    public void setNumber(@Nullable CircleBasePostItemInfo.RedBlueNumber number) {
        this.number = number;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.number);
        super.requestRebind();
    }

    /**
     * title takes bit 8 and only changes the title text.
     */
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.title);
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
            case BR.position:
                // A null or non-Integer value throws here when it is cast and unboxed to int.
                setPosition((int) variable);
                return true;
            case BR.number:
                setNumber((CircleBasePostItemInfo.RedBlueNumber) variable);
                return true;
            case BR.title:
                setTitle((String) variable);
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
        int titleViewCOLOR = 0;
        boolean position$03 = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are taken and cleared in one locked step. A setter called while this pass
            // runs sets its bit again and is handled by a later pass.
            this.mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so every ball in this pass gets the same values.
        CircleBasePostItemInfo.RedBlue redBlue = this.redBlue;
        int position = this.position;
        CircleBasePostItemInfo.RedBlueNumber number = this.number;
        String title = this.title;
        // Mask 18 is position (2) or full refresh (16).
        if ((18 & dirtyFlags) != 0) {
            // Only position 1 gets blueBg for the title; 0, 2 or any other value gets purpleBg.
            position$03 = position == 1;
            if ((18 & dirtyFlags) != 0) {
                if (position$03) {
                    // Bits 32 and 64 record the branch on this local copy only; they never reach
                    // mDirtyFlags.
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if (position$03) {
                titleViewCOLOR = getColorFromResource(this.titleView, R.color.blueBg);
            } else {
                titleViewCOLOR = getColorFromResource(this.titleView, R.color.purpleBg);
            }
        }
        // Mask 17 is redBlue (1) or full refresh (16). The root and all 31 balls get the same
        // redBlue value, null included.
        if ((17 & dirtyFlags) != 0) {
            LotteryBallUtils.setRedBlueVisibility(this.root, redBlue);
            this.lotteryBall0.setRedBlue(redBlue);
            this.lotteryBall1.setRedBlue(redBlue);
            this.lotteryBall10.setRedBlue(redBlue);
            this.lotteryBall11.setRedBlue(redBlue);
            this.lotteryBall12.setRedBlue(redBlue);
            this.lotteryBall13.setRedBlue(redBlue);
            this.lotteryBall15.setRedBlue(redBlue);
            this.lotteryBall14.setRedBlue(redBlue);
            this.lotteryBall16.setRedBlue(redBlue);
            this.lotteryBall17.setRedBlue(redBlue);
            this.lotteryBall18.setRedBlue(redBlue);
            this.lotteryBall19.setRedBlue(redBlue);
            this.lotteryBall2.setRedBlue(redBlue);
            this.lotteryBall20.setRedBlue(redBlue);
            this.lotteryBall21.setRedBlue(redBlue);
            this.lotteryBall22.setRedBlue(redBlue);
            this.lotteryBall23.setRedBlue(redBlue);
            this.lotteryBall24.setRedBlue(redBlue);
            this.lotteryBall25.setRedBlue(redBlue);
            this.lotteryBall26.setRedBlue(redBlue);
            this.lotteryBall27.setRedBlue(redBlue);
            this.lotteryBall28.setRedBlue(redBlue);
            this.lotteryBall29.setRedBlue(redBlue);
            this.lotteryBall3.setRedBlue(redBlue);
            this.lotteryBall30.setRedBlue(redBlue);
            this.lotteryBall4.setRedBlue(redBlue);
            this.lotteryBall5.setRedBlue(redBlue);
            this.lotteryBall6.setRedBlue(redBlue);
            this.lotteryBall7.setRedBlue(redBlue);
            this.lotteryBall8.setRedBlue(redBlue);
            this.lotteryBall9.setRedBlue(redBlue);
        }
        // Indexes are constants, so they are written only on a full refresh. Each ball gets the
        // number in its own name, 0 to 30, and that index is the only value that differs between
        // the balls.
        if ((16 & dirtyFlags) != 0) {
            this.lotteryBall0.setIndex(0);
            this.lotteryBall1.setIndex(1);
            this.lotteryBall10.setIndex(10);
            this.lotteryBall11.setIndex(11);
            this.lotteryBall12.setIndex(12);
            this.lotteryBall13.setIndex(13);
            this.lotteryBall15.setIndex(15);
            this.lotteryBall14.setIndex(14);
            this.lotteryBall16.setIndex(16);
            this.lotteryBall17.setIndex(17);
            this.lotteryBall18.setIndex(18);
            this.lotteryBall19.setIndex(19);
            this.lotteryBall2.setIndex(2);
            this.lotteryBall20.setIndex(20);
            this.lotteryBall21.setIndex(21);
            this.lotteryBall22.setIndex(22);
            this.lotteryBall23.setIndex(23);
            this.lotteryBall24.setIndex(24);
            this.lotteryBall25.setIndex(25);
            this.lotteryBall26.setIndex(26);
            this.lotteryBall27.setIndex(27);
            this.lotteryBall28.setIndex(28);
            this.lotteryBall29.setIndex(29);
            this.lotteryBall3.setIndex(3);
            this.lotteryBall30.setIndex(30);
            this.lotteryBall4.setIndex(4);
            this.lotteryBall5.setIndex(5);
            this.lotteryBall6.setIndex(6);
            this.lotteryBall7.setIndex(7);
            this.lotteryBall8.setIndex(8);
            this.lotteryBall9.setIndex(9);
        }
        // Mask 20 is number (4) or full refresh (16). Every ball receives the same number object,
        // so any per-ball difference comes from the index set above.
        if ((20 & dirtyFlags) != 0) {
            this.lotteryBall0.setRedBlueNumber(number);
            this.lotteryBall1.setRedBlueNumber(number);
            this.lotteryBall10.setRedBlueNumber(number);
            this.lotteryBall11.setRedBlueNumber(number);
            this.lotteryBall12.setRedBlueNumber(number);
            this.lotteryBall13.setRedBlueNumber(number);
            this.lotteryBall15.setRedBlueNumber(number);
            this.lotteryBall14.setRedBlueNumber(number);
            this.lotteryBall16.setRedBlueNumber(number);
            this.lotteryBall17.setRedBlueNumber(number);
            this.lotteryBall18.setRedBlueNumber(number);
            this.lotteryBall19.setRedBlueNumber(number);
            this.lotteryBall2.setRedBlueNumber(number);
            this.lotteryBall20.setRedBlueNumber(number);
            this.lotteryBall21.setRedBlueNumber(number);
            this.lotteryBall22.setRedBlueNumber(number);
            this.lotteryBall23.setRedBlueNumber(number);
            this.lotteryBall24.setRedBlueNumber(number);
            this.lotteryBall25.setRedBlueNumber(number);
            this.lotteryBall26.setRedBlueNumber(number);
            this.lotteryBall27.setRedBlueNumber(number);
            this.lotteryBall28.setRedBlueNumber(number);
            this.lotteryBall29.setRedBlueNumber(number);
            this.lotteryBall3.setRedBlueNumber(number);
            this.lotteryBall30.setRedBlueNumber(number);
            this.lotteryBall4.setRedBlueNumber(number);
            this.lotteryBall5.setRedBlueNumber(number);
            this.lotteryBall6.setRedBlueNumber(number);
            this.lotteryBall7.setRedBlueNumber(number);
            this.lotteryBall8.setRedBlueNumber(number);
            this.lotteryBall9.setRedBlueNumber(number);
        }
        // The title background depends only on position. The color chosen above is wrapped in a
        // ColorDrawable before it is set.
        if ((18 & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.titleView, Converters.convertColorToDrawable(titleViewCOLOR));
        }
        // Mask 24 is title (8) or full refresh (16). A null title is passed to setText as it is.
        if ((24 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Each ball's own bindings run now, after the values above have been pushed into it, so
        // the balls show this pass's data by the time the pass ends. The calls go in index order,
        // 0 to 30.
        executeBindingsOn(this.lotteryBall0);
        executeBindingsOn(this.lotteryBall1);
        executeBindingsOn(this.lotteryBall2);
        executeBindingsOn(this.lotteryBall3);
        executeBindingsOn(this.lotteryBall4);
        executeBindingsOn(this.lotteryBall5);
        executeBindingsOn(this.lotteryBall6);
        executeBindingsOn(this.lotteryBall7);
        executeBindingsOn(this.lotteryBall8);
        executeBindingsOn(this.lotteryBall9);
        executeBindingsOn(this.lotteryBall10);
        executeBindingsOn(this.lotteryBall11);
        executeBindingsOn(this.lotteryBall12);
        executeBindingsOn(this.lotteryBall13);
        executeBindingsOn(this.lotteryBall14);
        executeBindingsOn(this.lotteryBall15);
        executeBindingsOn(this.lotteryBall16);
        executeBindingsOn(this.lotteryBall17);
        executeBindingsOn(this.lotteryBall18);
        executeBindingsOn(this.lotteryBall19);
        executeBindingsOn(this.lotteryBall20);
        executeBindingsOn(this.lotteryBall21);
        executeBindingsOn(this.lotteryBall22);
        executeBindingsOn(this.lotteryBall23);
        executeBindingsOn(this.lotteryBall24);
        executeBindingsOn(this.lotteryBall25);
        executeBindingsOn(this.lotteryBall26);
        executeBindingsOn(this.lotteryBall27);
        executeBindingsOn(this.lotteryBall28);
        executeBindingsOn(this.lotteryBall29);
        executeBindingsOn(this.lotteryBall30);
    }
}
