/*
 * Turns a flat adapter position into an index in the red or blue number lists and fills seven
 * texts from the matching entries. summary supplies the red count that splits the positions and
 * the per-number figures. all supplies the all-time hit count at the same index. Each of the three
 * setters marks its own bit and queues a rebind. Any bit recomputes the whole row, because the
 * index depends on summary and position together.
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

import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds one number row of the trend history list. position is the adapter position: rows 1 to
 * red.size() are the red numbers, the header sits at red.size() + 1, and the blue numbers
 * follow. The row shows the number and its figures over the chosen range (summary), plus its
 * all-time hit count (all).
 */
public class SsqTrendHistoryItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds is null, so no slot is resolved by resource id, and every mapped view has
        // its tag cleared in the constructor.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView hitText;
    @NonNull
    public final TextView allHitText;
    @NonNull
    public final TextView missAvgText;
    @NonNull
    public final TextView missMaxText;
    @NonNull
    public final TextView comboMaxText;
    @NonNull
    public final TextView missText;
    // variables
    @Nullable
    private TrendSsqInfo.SummaryEntity summary;
    @Nullable
    private TrendSsqInfo.AllEntity all;
    /**
     * Before setPosition is called this is 0, which gives row -1, so every text is null.
     */
    private int position;
    // dirty bits: 0x1 summary, 0x2 all, 0x4 position, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public SsqTrendHistoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.numberText = (TextView) bindings[1];
        this.numberText.setTag(null);
        this.hitText = (TextView) bindings[2];
        this.hitText.setTag(null);
        this.allHitText = (TextView) bindings[3];
        this.allHitText.setTag(null);
        this.missAvgText = (TextView) bindings[4];
        this.missAvgText.setTag(null);
        this.missMaxText = (TextView) bindings[5];
        this.missMaxText.setTag(null);
        this.comboMaxText = (TextView) bindings[6];
        this.comboMaxText.setTag(null);
        this.missText = (TextView) bindings[7];
        this.missText.setTag(null);
        setRootTag(root);
        // Queues the first pass with only the full-rebind bit set; the single 0xf mask in
        // executeBindings includes that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment instead of OR is enough, because 0x8 alone already matches the 0xf mask.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A null position fails when it is unboxed to int, with NullPointerException, and a wrong
        // type fails with ClassCastException; null is accepted for summary and all.
        switch (variableId) {
            case BR.summary:
                setSummary((TrendSsqInfo.SummaryEntity) variable);
                return true;
            case BR.all:
                setAll((TrendSsqInfo.AllEntity) variable);
                return true;
            case BR.position:
                setPosition((int) variable);
                return true;
        }
        return false;
    }

    public void setSummary(@Nullable TrendSsqInfo.SummaryEntity summary) {
        this.summary = summary;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.summary);
        super.requestRebind();
    }

    public void setAll(@Nullable TrendSsqInfo.AllEntity all) {
        this.all = all;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.all);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Changing only the position still rewrites all seven texts, because there is a single
        // binding block.
        notifyPropertyChanged(BR.position);
        super.requestRebind();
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrendSsqInfo.SummaryEntity summary = this.summary;
        TrendSsqInfo.AllEntity all = this.all;
        int position = this.position;
        // One mask covers all three variables: a new summary can change the red count, which moves
        // the same position into a different list or entry.
        if ((dirtyFlags & 0xfL) != 0) {
            // A null summary or a null red list counts as 0 red numbers.
            int redCount = summary != null && summary.getRed() != null ? summary.getRed().size() : 0;
            boolean red = position <= redCount;
            // red rows start at position 1, blue rows after the second header
            int row = red ? position - 1 : position - redCount - 2;
            TrendSsqInfo.SummaryEntity.RedEntity number = null;
            if (summary != null) {
                java.util.List<TrendSsqInfo.SummaryEntity.RedEntity> numbers = red ? summary.getRed() : summary.getBlue();
                // Out-of-range rows, such as -1 for the header or position 0, or a list that is
                // too short, leave number null instead of throwing.
                if (numbers != null && row >= 0 && row < numbers.size()) {
                    number = numbers.get(row);
                }
            }
            String allHit = null;
            if (all != null) {
                // The all-time count is taken from the same colour and the same index as the
                // summary entry, with the same bounds check.
                if (red && all.getRed() != null && row >= 0 && row < all.getRed().size()) {
                    allHit = String.valueOf(all.getRed().get(row).getHit());
                } else if (!red && all.getBlue() != null && row >= 0 && row < all.getBlue().size()) {
                    allHit = String.valueOf(all.getBlue().get(row).getHit());
                }
            }
            // All seven texts are written on every pass, null where no entry matched, so values
            // from an earlier pass are always replaced.
            TextViewBindingAdapter.setText(this.numberText, number != null ? number.getNumber() : null);
            TextViewBindingAdapter.setText(this.hitText, number != null ? String.valueOf(number.getHit()) : null);
            TextViewBindingAdapter.setText(this.allHitText, allHit);
            TextViewBindingAdapter.setText(this.missAvgText, number != null ? String.valueOf(number.getMissAvg()) : null);
            TextViewBindingAdapter.setText(this.missMaxText, number != null ? String.valueOf(number.getMissMax()) : null);
            TextViewBindingAdapter.setText(this.comboMaxText, number != null ? String.valueOf(number.getComboMax()) : null);
            TextViewBindingAdapter.setText(this.missText, number != null ? String.valueOf(number.getMiss()) : null);
        }
    }

    @NonNull
    public static SsqTrendHistoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged as ssq_trend_history_item is rejected before any view mapping.
        if (!"layout/ssq_trend_history_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SsqTrendHistoryItemBinding(bindingComponent, view);
    }
}
