/*
 * Binds a list row that shows a title, two included item_3d_z3_z6 sub-bindings (jh and sh) and an
 * included lottery-result binding, all fed from four layout variables. Each setter stores its
 * value, sets its own bit in dirtyFlags and asks for a rebind. executeBindings later snapshots and
 * clears those bits, pushes only the values whose bits are set into the title view and the child
 * bindings, then runs the children's own pending bindings. Bit 256 marks a full bind and is part
 * of every test mask, so invalidateAll refreshes everything.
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

public class ViewSend3dForListBinding extends ViewDataBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds = null;
    @Nullable
    public final Item3dZ3Z6Binding jh;
    @Nullable
    public final Item3dZ3Z6Binding sh;
    @Nullable
    public final ItemLotteryResultBinding lotteryResult;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    private CircleBasePostItemInfo.Digit3.Bonus bonus;
    /**
     * Pending-change bits, read and cleared by executeBindings under this object's lock; the
     * starting -1 is replaced by 256 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    @Nullable
    private boolean flag;
    @NonNull
    private final TextView titleView;
    @Nullable
    private String result;
    @Nullable
    private String title;
    @Nullable
    private CircleBasePostItemInfo.Digit3.ZH zh;

    static {
        // Five binding slots; the root in slot 0 holds three includes placed in slots 2, 3 and 4,
        // which the constructor casts to jh, sh and lotteryResult in that order.
        includes = new IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"item_3d_z3_z6", "item_3d_z3_z6", "item_lottery_result"}, new int[]{2, 3, 4}, new int[]{R.layout.item_3d_z3_z6, R.layout.item_3d_z3_z6, R.layout.item_lottery_result});
    }

    public ViewSend3dForListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // mapBindings fills slot 0 with the root LinearLayout, slot 1 with the title TextView and
        // slots 2 to 4 with the included bindings.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.jh = (Item3dZ3Z6Binding) bindings[2];
        setContainedBinding(this.jh);
        this.sh = (Item3dZ3Z6Binding) bindings[3];
        setContainedBinding(this.sh);
        this.lotteryResult = (ItemLotteryResultBinding) bindings[4];
        setContainedBinding(this.lotteryResult);
        this.titleView = (TextView) bindings[1];
        // The tag used to find this view during mapping is cleared once the view is held in a
        // field.
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the string resources and positions are set before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are dropped; nothing is lost because 256 is
            // in every mask that executeBindings tests.
            this.dirtyFlags = 256;
        }
        // Children are invalidated too, so their own full bind runs when executeBindingsOn reaches
        // them.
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
        // Own bits are checked first; the children are asked only when this binding has nothing
        // pending, stopping at the first child that does.
        return this.jh.hasPendingBindings() || this.sh.hasPendingBindings() || this.lotteryResult.hasPendingBindings();
    }

    public void setBonus(@Nullable CircleBasePostItemInfo.Digit3.Bonus Bonus) {
        this.bonus = Bonus;
        synchronized (this) {
            // Bit 8 is tested by mask 264 in executeBindings, which hands bonus to both jh and sh.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setResult(@Nullable String result) {
        this.result = result;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.result);
        super.requestRebind();
    }

    public void setZh(@Nullable CircleBasePostItemInfo.Digit3.ZH Zh) {
        this.zh = Zh;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.zh);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 128;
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
            case BR.bonus:
                setBonus((CircleBasePostItemInfo.Digit3.Bonus) variable);
                return true;
            case BR.result:
                setResult((String) variable);
                return true;
            case BR.zh:
                setZh((CircleBasePostItemInfo.Digit3.ZH) variable);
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
        synchronized (this) {
            // Snapshot and clear happen in one locked step, so a setter called while bindings run
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CircleBasePostItemInfo.Digit3.Bonus bonus = this.bonus;
        String result = this.result;
        CircleBasePostItemInfo.Digit3.ZH zh = this.zh;
        boolean flag = this.flag;
        String title = this.title;
        // Full bind only: the string resources and the fixed positions 1 and 2 never change, so
        // they are set just when bit 256 is present.
        if ((dirtyFlags & 256) != 0) {
            this.jh.setText(getRoot().getResources().getString(R.string.jh));
            this.jh.setPosition(1);
            this.sh.setText(getRoot().getResources().getString(R.string.sh));
            this.sh.setPosition(2);
        }
        // Mask 288 is 256|32, so zh goes to both sub-bindings on a full bind or after setZh. For
        // example, after only setTitle the snapshot is 128: 128 & 288 is 0, so this block is
        // skipped, while 128 & 384 runs the title block.
        if ((dirtyFlags & 288) != 0) {
            this.jh.setZhInfo(zh);
            this.sh.setZhInfo(zh);
        }
        if ((dirtyFlags & 264) != 0) {
            this.jh.setBonus(bonus);
            this.sh.setBonus(bonus);
        }
        // Mask 320 is 256|64, so the collapsed state is pushed from flag on every full bind.
        if ((dirtyFlags & 320) != 0) {
            this.lotteryResult.setCollapsed(flag);
        }
        if ((dirtyFlags & 272) != 0) {
            this.lotteryResult.setLabel(result);
        }
        if ((dirtyFlags & 384) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Children run after their variables were set above, so the values from this pass reach
        // their views in the same pass.
        executeBindingsOn(this.jh);
        executeBindingsOn(this.sh);
        executeBindingsOn(this.lotteryResult);
    }

    @NonNull
    public static ViewSend3dForListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root view must carry this layout's tag; any other tag, or none, makes bind throw a
        // RuntimeException naming the tag it found.
        if ("layout/viewstub_send_3d_for_list_0".equals(view.getTag())) {
            return new ViewSend3dForListBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
