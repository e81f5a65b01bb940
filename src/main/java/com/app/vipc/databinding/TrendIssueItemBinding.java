package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds one cell of the issue column of a trend chart: the text between a top and a bottom
 * line. The bottom line is red under every fifth issue (showRedLine) and under the last issue
 * before the summary rows (summaryStart); the last four rows (the summaries) get a grey
 * background.
 */
public class TrendIssueItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLine, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View topLine;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final View bottomLine;
    // variables
    private int position;
    private int total;
    private boolean summaryStart;
    private boolean showRedLine;
    @Nullable
    private String content;
    // dirty bits: 0x1 position, 0x2 total, 0x4 summaryStart, 0x8 showRedLine, 0x10 content, 0x20 full rebind
    private long mDirtyFlags = -1L;

    public TrendIssueItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topLine = (View) bindings[1];
        this.contentLayout = (RelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.bottomLine = (View) bindings[4];
        this.bottomLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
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
            case BR.position:
                setPosition((int) variable);
                return true;
            case BR.total:
                setTotal((int) variable);
                return true;
            case BR.summaryStart:
                setSummaryStart((boolean) variable);
                return true;
            case BR.showRedLine:
                setShowRedLine((boolean) variable);
                return true;
            case BR.content:
                setContent((String) variable);
                return true;
        }
        return false;
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setTotal(int total) {
        this.total = total;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.total);
        super.requestRebind();
    }

    public void setSummaryStart(boolean summaryStart) {
        this.summaryStart = summaryStart;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.summaryStart);
        super.requestRebind();
    }

    public void setShowRedLine(boolean showRedLine) {
        this.showRedLine = showRedLine;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showRedLine);
        super.requestRebind();
    }

    public void setContent(@Nullable String content) {
        this.content = content;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.content);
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
        int position = this.position;
        int total = this.total;
        boolean summaryStart = this.summaryStart;
        boolean showRedLine = this.showRedLine;
        String content = this.content;
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, content);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // 0xFFE03E3F red, 0xFFDDDDDD grey
            this.bottomLine.setBackgroundColor(summaryStart || showRedLine ? 0xFFE03E3F : 0xFFDDDDDD);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // 0xFFF5F5F5 for the four summary rows at the end, white above them
            this.contentLayout.setBackgroundColor(position >= total - 4 ? 0xFFF5F5F5 : 0xFFFFFFFF);
        }
    }

    @NonNull
    public static TrendIssueItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/items_trend_issue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrendIssueItemBinding(bindingComponent, view);
    }
}
