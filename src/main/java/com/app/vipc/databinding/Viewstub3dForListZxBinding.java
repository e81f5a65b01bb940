/*
 * Binds a list row that shows an issue number and three included layouts, each with its own
 * binding. Five variables arrive through setters or setVariable: bonusZx, text, item, zx and flag,
 * and each setter sets its own dirty bit and requests a rebind. executeBindings passes zx and
 * bonusZx to the two Zx item bindings, flag and text to the lottery result binding, and writes
 * item's digit issue into the issue view. It then runs the pending bindings of all three children.
 * invalidateAll sets bit 0x100 and also invalidates every child, so a full refresh reaches the
 * nested layouts.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

public class Viewstub3dForListZxBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three includes sit under slot 0, the root, and take slots 2, 3 and 4; slot 1 is the
        // issue view.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"viewstub_3d_item_zx", "item_3d_zx_sh", "item_lottery_result"},
            new int[] {2, 3, 4},
            new int[] {R.layout.viewstub_3d_item_zx, R.layout.item_3d_zx_sh, R.layout.item_lottery_result});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    // views
    @Nullable
    public final Viewstub3dItemZxBinding item3dZx;
    @Nullable
    public final Item3dZxShBinding item3dZxSh;
    @Nullable
    public final ItemLotteryResultBinding itemLotteryResult;

    @NonNull
    private final TextView issue;


    // values
    @Nullable
    private CircleBasePostItemInfo.Digit3.BonusZx bonusZx;
    @Nullable
    private String text;
    @Nullable
    private CircleBasePostItemInfo item;
    @Nullable
    private CircleBasePostItemInfo.Digit3.Zx zx;
    @Nullable
    private boolean flag;
    /**
     * Bits: 0x8 bonusZx, 0x10 text, 0x20 item, 0x40 zx, 0x80 flag, 0x100 full rebind; no setter
     * uses 0x1 to 0x4.
     */
    private long mDirtyFlags = -1;

    public Viewstub3dForListZxBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the local field count passed to the base class; onFieldChange
        // never reports a change for any of them.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.item3dZx = (Viewstub3dItemZxBinding) bindings[2];
        // Registering each child as a contained binding makes a rebind requested by the child go
        // through this binding.
        setContainedBinding(this.item3dZx);
        this.item3dZxSh = (Item3dZxShBinding) bindings[3];
        setContainedBinding(this.item3dZxSh);
        this.itemLotteryResult = (ItemLotteryResultBinding) bindings[4];
        setContainedBinding(this.itemLotteryResult);
        this.issue = (TextView) bindings[1];
        this.issue.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x100L;
        }
        // Children are invalidated before requestRebind, so the pass started below finds them
        // dirty when executeBindingsOn reaches them.
        this.item3dZx.invalidateAll();
        this.item3dZxSh.invalidateAll();
        this.itemLotteryResult.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A row with no dirty bits still reports pending work if any child has some, checked in
        // include order.
        if (this.item3dZx.hasPendingBindings()) {
            return true;
        }
        if (this.item3dZxSh.hasPendingBindings()) {
            return true;
        }
        if (this.itemLotteryResult.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setBonusZx(@Nullable CircleBasePostItemInfo.Digit3.BonusZx bonusZx) {
        this.bonusZx = bonusZx;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bonusZx);
        super.requestRebind();
    }

    public void setText(@Nullable String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    public void setItem(@Nullable CircleBasePostItemInfo item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setZx(@Nullable CircleBasePostItemInfo.Digit3.Zx zx) {
        this.zx = zx;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.zx);
        super.requestRebind();
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.flag);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.bonusZx:
                setBonusZx((CircleBasePostItemInfo.Digit3.BonusZx) variable);
                return true;
            case BR.text:
                setText((String) variable);
                return true;
            case BR.item:
                setItem((CircleBasePostItemInfo) variable);
                return true;
            case BR.zx:
                setZx((CircleBasePostItemInfo.Digit3.Zx) variable);
                return true;
            case BR.flag:
                // A null value throws on unboxing into the boolean parameter.
                setFlag((Boolean) variable);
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
        CircleBasePostItemInfo.Digit3.BonusZx bonusZxJava0 = bonusZx;
        String textJava1 = text;
        CircleBasePostItemInfo itemJava2 = item;
        String issueJava3 = null;
        CircleBasePostItemInfo.Digit3.Zx zxJava4 = zx;
        boolean flagJava5 = flag;
        // 0x120 means item (0x20) or a full rebind (0x100); after setItem alone the flags are
        // 0x20, so the issue is read and written while every child setter below is skipped.
        if ((dirtyFlags & 0x120L) != 0) {

                if (itemJava2 != null) {
                    // read item.digitIssue
                    issueJava3 = itemJava2.getDigitIssue();
                }
        }
        // zx goes to both Zx child bindings when zx changed (0x40) or on a full rebind.
        if ((dirtyFlags & 0x140L) != 0) {

                this.item3dZx.setZx(zxJava4);
                this.item3dZxSh.setZx(zxJava4);
        }
        // Fixed values are set only on a full rebind: position 1 for item3dZx and index 2 for
        // item3dZxSh.
        if ((dirtyFlags & 0x100L) != 0) {

                this.item3dZx.setPosition(1);
                this.item3dZxSh.setIndex(2);
        }
        if ((dirtyFlags & 0x108L) != 0) {

                this.item3dZx.setBonusZx(bonusZxJava0);
                this.item3dZxSh.setBonusZx(bonusZxJava0);
        }
        // 0x180 means flag (0x80) or a full rebind; flag reaches the result child as its collapsed
        // state.
        if ((dirtyFlags & 0x180L) != 0) {

                this.itemLotteryResult.setCollapsed(flagJava5);
        }
        // 0x110 means text (0x10) or a full rebind; text becomes the result child's label.
        if ((dirtyFlags & 0x110L) != 0) {

                this.itemLotteryResult.setLabel(textJava1);
        }
        if ((dirtyFlags & 0x120L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.issue, issueJava3);
        }
        // Children run after their setters above, so this same pass shows the values just passed
        // to them.
        executeBindingsOn(this.item3dZx);
        executeBindingsOn(this.item3dZxSh);
        executeBindingsOn(this.itemLotteryResult);
    }
    /**
     * Throws unless the view's tag is this layout's marker, so only a matching root becomes a
     * binding.
     */
    @NonNull
    public static Viewstub3dForListZxBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check - gathering exception cases
        if (!"layout/viewstub_3d_for_list_zx_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Viewstub3dForListZxBinding(bindingComponent, view);
    }


}
