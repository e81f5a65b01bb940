/*
 * Fills one row of the website list from a navigation entry and its list position. The two setters
 * each store a value, set a dirty bit and request a rebind. executeBindings takes and clears the
 * bits under the lock. It rewrites the rank when the position changed and the three entry texts
 * when the entry changed, and the full-rebind bit that invalidateAll sets sends both through. The
 * icon and siteView are only found by id.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.NavigationInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds one website of the navigation list: its rank (position + 1), name, introduction and
 * score. The adapter loads the icon and handles clicks on siteView.
 */
public class WebsitesItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.Icon, 5);
        // Views with ids but no binding expression go to fixed slots 5 and 6, after the four bound
        // texts at 1 to 4.
        sViewsWithIds.put(R.id.siteView, 6);
    }
    // views
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView introductionText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView siteView;
    // variables
    @Nullable
    private NavigationInfo navigationInfo;
    private int position;
    // dirty bits: 0x1 navigationInfo, 0x2 position, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public WebsitesItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // In this constructor, root without "this" names the View parameter, which shadows the
        // field. setRootTag below takes the parameter, while this.root is the same view cast from
        // slot 0.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.rankText = (TextView) bindings[1];
        this.rankText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.introductionText = (TextView) bindings[3];
        this.introductionText.setTag(null);
        this.scoreText = (TextView) bindings[4];
        this.scoreText.setTag(null);
        this.icon = (ImageView) bindings[5];
        this.siteView = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 lies in both masks below (0x6 and 0x5), so one pass rewrites the rank and
            // all three entry texts.
            mDirtyFlags = 0x4L;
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
            case BR.navigationInfo:
                setNavigationInfo((NavigationInfo) variable);
                return true;
            case BR.position:
                // The Object is unboxed to int, so a null or non-Integer value throws here instead
                // of returning false.
                setPosition((int) variable);
                return true;
        }
        return false;
    }

    public void setNavigationInfo(@Nullable NavigationInfo navigationInfo) {
        this.navigationInfo = navigationInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.navigationInfo);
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
        NavigationInfo navigationInfo = this.navigationInfo;
        int position = this.position;
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 means position or full rebind. The rank counts from 1, so position 0 shows
            // "1" and position 9 shows "10".
            TextViewBindingAdapter.setText(this.rankText, String.valueOf(position + 1));
        }
        // Mask 0x5 means entry or full rebind. A null entry clears name, introduction and score,
        // while setPosition alone (0x2) leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            String name = null;
            String introduction = null;
            String score = null;
            if (navigationInfo != null) {
                // read navigationInfo.name, .introduction and .score.overall
                name = navigationInfo.getName();
                introduction = navigationInfo.getIntroduction();
                // The score object is checked before its overall value is read, so an entry with
                // no score clears only the score text.
                score = navigationInfo.getScore() != null ? navigationInfo.getScore().getOverall() : null;
            }
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.introductionText, introduction);
            TextViewBindingAdapter.setText(this.scoreText, score);
        }
    }

    @NonNull
    public static WebsitesItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any other tag throws before a binding is built.
        if (!"layout/item_websites_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebsitesItemBinding(bindingComponent, view);
    }
}
