/*
 * Shows one lottery result row built from three variables: label, bonus and collapsed. Each setter
 * stores its value, sets its own dirty bit (label 0x1, collapsed 0x2, bonus 0x4) and asks for a
 * rebind; invalidateAll sets 0x8, which every mask in executeBindings includes. executeBindings
 * recomputes and writes only the views tied to the bits that were set, so changing the bonus alone
 * touches only bonusText.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ItemLotteryResultBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
    null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final TextView bonusText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final TextView resultText;
    // variables
    @Nullable
    private String label;
    @Nullable
    private String bonus;
    /**
     * Starts false, so the row stays visible until setCollapsed(true) is called.
     */
    private boolean collapsed = false;
    /**
     * Starts as all ones until the constructor's invalidateAll sets 0x8. While it is nonzero,
     * hasPendingBindings reports true.
     */
    private long mDirtyFlags = -1L;

    public ItemLotteryResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bonusText = (TextView) bindings[3];
        this.bonusText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.resultText = (TextView) bindings[2];
        this.resultText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The label is stored before bit 0x1 is set, so the requested rebind reads the new value. At
     * bind time, a null label is treated the same as an empty one.
     */
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.collapsed);
        super.requestRebind();
    }

    public void setBonus(@Nullable String bonus) {
        this.bonus = bonus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bonus);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.label:
                setLabel((String) variable);
                return true;
            case BR.collapsed:
                setCollapsed((boolean) variable);
                return true;
            case BR.bonus:
                setBonus((String) variable);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int labelTextColor = 0;
        java.lang.String label = this.label;
        int collapsedVisibility = 0;
        boolean collapsed = this.collapsed;
        boolean bonusNotEmpty = false;
        java.lang.String bonus = this.bonus;
        boolean labelIsEmpty;

        // Mask 0x9 means the label changed or a full rebind was asked for.
        if ((dirtyFlags & 0x9L) != 0) {
                // read (label == null ? 0 : label.length()) == 0
                labelIsEmpty = ((label != null ? label.length() : 0) == 0);
            if((dirtyFlags & 0x9L) != 0) {
                if(labelIsEmpty) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                } else  {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }
            // An empty label colours mboundView1 with textRedTwo, and any other label with
            // textGrayThree; mboundView1 only ever receives this colour, never text.
            labelTextColor = (labelIsEmpty) ? (getColorFromResource(mboundView1, R.color.textRedTwo)) : (getColorFromResource(mboundView1, R.color.textGrayThree));
        } else {
            labelIsEmpty = false;
        }
        // Collapsing hides the whole root LinearLayout with GONE, not just its texts.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(collapsed) {
                    dirtyFlags |= 0x80L;
                } else  {
                    dirtyFlags |= 0x40L;
                }
            }
                // read collapsed ? View.GONE : View.VISIBLE
                collapsedVisibility = (collapsed) ? (View.GONE) : (View.VISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read (bonus == null ? 0 : bonus.length()) > 0
                bonusNotEmpty = ((bonus != null ? bonus.length() : 0) > 0);
            if((dirtyFlags & 0xcL) != 0) {
                if(bonusNotEmpty) {
                    dirtyFlags |= 0x800L;
                } else  {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        // An empty or null label puts the label_lottery_not_open string in resultText; otherwise
        // resultText shows the label itself.
        java.lang.String resultValue = (dirtyFlags & 0x9L) != 0 ? (labelIsEmpty ? resultText.getResources().getString(R.string.label_lottery_not_open) : label) : null;
        // Bit 0x800 is set above only for a non-empty bonus, so bonus "20" gives "+20". An empty
        // or null bonus gives "", so a lone "+" is never shown.
        java.lang.String bonusValue = (dirtyFlags & 0x800L) != 0 ? "+" + bonus : null;
        if ((dirtyFlags & 0xcL) != 0) {
            if (!bonusNotEmpty) {
                bonusValue = "";
            }
        } else {
            bonusValue = null;
        }

        // Each view is written only under its own mask, so a later single setter leaves the other
        // views as they were.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(bonusText, bonusValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            mboundView0.setVisibility(collapsedVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            mboundView1.setTextColor(labelTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(resultText, resultValue);
        }
    }

    /**
     * Wraps an already inflated view whose tag must match this layout's tag string; any other tag
     * throws a RuntimeException.
     */
    @NonNull
    public static ItemLotteryResultBinding bind(@NonNull View view,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/item_lottery_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLotteryResultBinding(bindingComponent, view);
    }
}
