/*
 * Fills one row of the trend result list from an issue entity, its position and the row count.
 * Each setter stores its value, sets its own dirty bit and asks for a rebind. executeBindings then
 * takes and clears the bits under the lock and rewrites only the views whose inputs changed. The
 * issue text receives the count as its tag first, and only then does the adapter's setIssueText
 * run with the entity and position, so that call reads the current count.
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

import cn.pririrex.www.adapters.SsqTrendResultAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds one issue row of the trend result list under the five columns of
 * ssq_trend_result_item_header: issue, drawn numbers, area ratio, parity ratio and distance. The
 * issue text gets the row count as its tag, which SsqTrendResultAdapter.setIssueText reads to
 * mark the newest issue.
 */
public class SsqTrendResultItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView issueText;
    @NonNull
    public final TextView numbersText;
    @NonNull
    public final TextView areaRatioText;
    @NonNull
    public final TextView parityRatioText;
    @NonNull
    public final TextView distanceText;
    // variables
    @Nullable
    private TrendSsqInfo.TrendEntity entity;
    private int position;
    private int count;
    // dirty bits: 0x1 entity, 0x2 position, 0x4 count, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public SsqTrendResultItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots come back by index: the row at 0, then the five column texts at 1 to 5 in the
        // order assigned below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.issueText = (TextView) bindings[1];
        this.issueText.setTag(null);
        this.numbersText = (TextView) bindings[2];
        this.numbersText.setTag(null);
        this.areaRatioText = (TextView) bindings[3];
        this.areaRatioText.setTag(null);
        this.parityRatioText = (TextView) bindings[4];
        this.parityRatioText.setTag(null);
        this.distanceText = (TextView) bindings[5];
        this.distanceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit 0x8 lies inside every mask in executeBindings, so after this
            // call each view is rewritten once.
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
        switch (variableId) {
            case BR.entity:
                setEntity((TrendSsqInfo.TrendEntity) variable);
                return true;
            case BR.position:
                // The Object is unboxed to int, so a null or non-Integer value throws here instead
                // of returning false.
                setPosition((int) variable);
                return true;
            case BR.count:
                setCount((int) variable);
                return true;
        }
        return false;
    }

    public void setEntity(@Nullable TrendSsqInfo.TrendEntity entity) {
        this.entity = entity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setCount(int count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.count);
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
        TrendSsqInfo.TrendEntity entity = this.entity;
        int position = this.position;
        int count = this.count;
        // Mask 0xc means count or full rebind. The tag is refreshed here, before setIssueText
        // below reads it.
        if ((dirtyFlags & 0xcL) != 0) {
            this.issueText.setTag(count);
        }
        // Mask 0xf reacts to any change, since the issue text depends on entity, position and
        // count. With a null entity the call is skipped and the issue text keeps what it last
        // showed. For example, setPosition alone leaves 0x2, which passes this test but not the
        // 0x9 test below.
        if ((dirtyFlags & 0xfL) != 0 && entity != null) {
            SsqTrendResultAdapter.setIssueText(this.issueText, entity, position);
        }
        // Mask 0x9 means entity or full rebind, because these four column texts depend on the
        // entity alone. A null entity clears all four, the distance included, since String.valueOf
        // is reached only when the entity exists.
        if ((dirtyFlags & 0x9L) != 0) {
            String numbers = null;
            if (entity != null && entity.getNumbers() != null) {
                // The numbers are joined with single spaces, so 03, 11 and 27 give "03 11 27". A
                // null numbers value leaves the string null and clears the text.
                numbers = android.text.TextUtils.join(" ", entity.getNumbers());
            }
            TextViewBindingAdapter.setText(this.numbersText, numbers);
            TextViewBindingAdapter.setText(this.areaRatioText, entity != null ? entity.getAreaRatio() : null);
            TextViewBindingAdapter.setText(this.parityRatioText, entity != null ? entity.getParityRatio() : null);
            TextViewBindingAdapter.setText(this.distanceText, entity != null ? String.valueOf(entity.getDistance()) : null);
        }
    }

    @NonNull
    public static SsqTrendResultItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any other tag throws before a binding is built.
        if (!"layout/ssq_trend_result_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SsqTrendResultItemBinding(bindingComponent, view);
    }
}
