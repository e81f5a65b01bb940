/*
 * Writes five texts of one row from the FutureMatchEntity held in the match field: league, match
 * time, guest, home and the separate number. invalidateAll sets bit 0x2 and asks for a rebind.
 * executeBindings then copies and clears the flags under the lock and, when bit 0x1 or 0x2 is set,
 * reads the entity and sets all five TextViews together.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.MatchDetailBbHistoryInfo;

public class ItemMatchDetailBbHistoryFutureBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes =
    null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final TextView guestText;
    @NonNull
    private final TextView homeText;
    @NonNull
    private final TextView leagueText;
    @NonNull
    private final TextView scoreText;
    // variables
    @Nullable
    private MatchDetailBbHistoryInfo.FutureEntity.FutureMatchEntity match;
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMatchDetailBbHistoryFutureBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the six views into slots 0 to 5. Every one of them is bound, so each tag is
        // cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.guestText = (TextView) bindings[3];
        this.guestText.setTag(null);
        this.homeText = (TextView) bindings[4];
        this.homeText.setTag(null);
        this.leagueText = (TextView) bindings[1];
        this.leagueText.setTag(null);
        this.scoreText = (TextView) bindings[5];
        this.scoreText.setTag(null);
        setRootTag(root);
        // Schedules the first bind as soon as the binding is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * This layout declares no variables, so no id is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Copies and zeroes the flags in one locked step, so a request made during this bind
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int matchSeparate = 0;
        java.lang.String matchMatchTime = null;
        java.lang.String matchGuest = null;
        java.lang.String matchLeague = null;
        java.lang.String matchHome = null;
        java.lang.String matchSeparateToString = null;
        MatchDetailBbHistoryInfo.FutureEntity.FutureMatchEntity match = this.match;
        if ((dirtyFlags & 0x3L) != 0) {
            // Without an entity, the four strings stay null and the separate number stays 0.
            if(match != null) {
                matchGuest = match.getGuest();
                matchHome = match.getHome();
                matchLeague = match.getLeague();
                matchMatchTime = match.getMatchTime();
                matchSeparate = match.getSeparate();
            }
            // Turns the int into text, so 12 becomes "12". A missing entity shows "0" rather than
            // an empty score.
            matchSeparateToString = new java.lang.String(new java.lang.StringBuilder().append(matchSeparate).append("").toString());
        }

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(dateText, matchMatchTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(guestText, matchGuest);
            android.databinding.adapters.TextViewBindingAdapter.setText(homeText, matchHome);
            android.databinding.adapters.TextViewBindingAdapter.setText(leagueText, matchLeague);
            android.databinding.adapters.TextViewBindingAdapter.setText(scoreText, matchSeparateToString);
        }
    }

    /**
     * Wraps an already inflated view; a tag other than this layout's tag string throws a
     * RuntimeException.
     */
    @NonNull
    public static ItemMatchDetailBbHistoryFutureBinding bind(@NonNull View view,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/item_match_detail_bb_history_future_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMatchDetailBbHistoryFutureBinding(bindingComponent, view);
    }
}
