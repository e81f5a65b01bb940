/*
 * Binds a row of a label and an included unit binding to four variables: position, bonus, text and
 * a ZH info object. Position picks the label background (blueBg when 1, purpleBg otherwise), is
 * passed to the unit, and goes with the ZH info to LotteryBallUtils.setZhVisibility on the root.
 * Bonus and ZH info are forwarded to the unit, and text becomes the label text. Dirty bits are 0x2
 * position, 0x4 bonus, 0x8 text, 0x10 zhInfo and 0x20 full invalidation. Each view update tests
 * only its own inputs' bits plus 0x20, and the unit's bindings run at the end of every pass.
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

public class Item3dZ3Z6Binding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(3);
        // The unit layout is included inside the root (index 0) and its binding lands in slot 2;
        // the label is in slot 1.
        sIncludes.setIncludes(0, new String[] {"viewstub_3d_unit"}, new int[] {2}, new int[] {R.layout.viewstub_3d_unit});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final ViewStub3dUnitBinding unit;
    @NonNull
    public final TextView label;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private int position;
    @Nullable
    private CircleBasePostItemInfo.Digit3.Bonus bonus;
    @Nullable
    private String text;
    @Nullable
    private CircleBasePostItemInfo.Digit3.ZH zhInfo;
    private long mDirtyFlags = -1L;

    public Item3dZ3Z6Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.unit = (ViewStub3dUnitBinding) bindings[2];
        setContainedBinding(this.unit);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask in executeBindings, so a full invalidation reapplies every
                // view and every value forwarded to the unit.
                mDirtyFlags = 0x20L;
        }
        // The unit is invalidated too, so its own views refresh on the next pass.
        this.unit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the unit counts as pending work for this binding.
        if (this.unit.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public void setPosition(int Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setBonus(@Nullable CircleBasePostItemInfo.Digit3.Bonus Bonus) {
        this.bonus = Bonus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    public void setZhInfo(@Nullable CircleBasePostItemInfo.Digit3.ZH ZhInfo) {
        this.zhInfo = ZhInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.zhInfo);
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
                // The value is unboxed to int, so passing null for BR.position throws
                // NullPointerException.
                setPosition((int) variable);
                return true;
            case BR.bonus:
                setBonus((CircleBasePostItemInfo.Digit3.Bonus) variable);
                return true;
            case BR.text:
                setText((String) variable);
                return true;
            case BR.zhInfo:
                setZhInfo((CircleBasePostItemInfo.Digit3.ZH) variable);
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
        int position = 0;
        int positionEquals1AndPositionEquals1_1 = 0;
        boolean positionEquals1 = false;
        CircleBasePostItemInfo.Digit3.Bonus bonus = null;
        String text = null;
        CircleBasePostItemInfo.Digit3.ZH zhInfo = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        position = this.position;
        bonus = this.bonus;
        text = this.text;
        zhInfo = this.zhInfo;

        // 0x22 (position or full invalidation) lies inside 0x32, so only those two bits compute
        // the color; a ZH change alone skips it.
        if ((dirtyFlags & 0x32L) != 0 && (dirtyFlags & 0x22L) != 0) {

                // read position == 1
                positionEquals1 = (position) == (1);
                if((dirtyFlags & 0x22L) != 0) {
                    if(positionEquals1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read position == 1 ? @color/blueBg : @color/purpleBg
                positionEquals1AndPositionEquals1_1 = ((positionEquals1) ? (getColorFromResource(label, R.color.blueBg)) : (getColorFromResource(label, R.color.purpleBg)));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Re-run when the ZH info, the position or everything is dirty, since the visibility
            // depends on both values.
            LotteryBallUtils.setZhVisibility(this.rootLayout, zhInfo, position);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // These values go to the unit binding and reach its views when executeBindingsOn(unit)
            // runs below.
            this.unit.setZh(zhInfo);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.unit.setBonus(bonus);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.unit.setPosition(position);
            // The color int is wrapped in a drawable by Converters and set as the label
            // background; this shares the 0x22 mask with the unit's position.
            ViewBindingAdapter.setBackground(this.label, Converters.convertColorToDrawable(positionEquals1AndPositionEquals1_1));
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // 0x28 is the text bit plus the full-invalidation bit.
            TextViewBindingAdapter.setText(this.label, text);
        }
        // Runs the unit's pending bindings in this pass, so the ZH, bonus and position values set
        // above take effect at once.
        executeBindingsOn(unit);
    }
    @NonNull
    public static Item3dZ3Z6Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; any other tag, including null,
        // throws.
        if (!"layout/item_3d_z3_z6_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Item3dZ3Z6Binding(bindingComponent, view);
    }
}
