/*
 * Writes one player's statistic row from the PlayerStatEntity held in playerStat. Name, rebound,
 * helpAttack, foul and score are shown as they are read. Play time and shooting are combined into
 * formatted strings. invalidateAll sets bit 0x2 and asks for a rebind, and executeBindings takes
 * and clears the flags under the lock and, when bit 0x1 or 0x2 is set, writes all seven TextViews
 * together.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.MatchDetailBbLiveInfo;

public class ItemMatchDetailBbLivePlayerStatisticsBinding extends android.databinding.ViewDataBinding {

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
    private final TextView assistText;
    @NonNull
    private final TextView foulText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView pointsText;
    @NonNull
    private final TextView reboundText;
    @NonNull
    private final TextView shootText;
    @NonNull
    private final TextView timeText;
    // variables
    @Nullable
    private MatchDetailBbLiveInfo.PlayerEntity.PlayerStatEntity playerStat;
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMatchDetailBbLivePlayerStatisticsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the eight views into slots 0 to 7. Every one of them is bound, so each tag is
        // cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.assistText = (TextView) bindings[5];
        this.assistText.setTag(null);
        this.foulText = (TextView) bindings[6];
        this.foulText.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.pointsText = (TextView) bindings[7];
        this.pointsText.setTag(null);
        this.reboundText = (TextView) bindings[4];
        this.reboundText.setTag(null);
        this.shootText = (TextView) bindings[3];
        this.shootText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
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
        // Copies and zeroes the flags in one locked step, so a request made during this bind is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String playerStatPlayer = null;
        java.lang.String playerStatShootHit = null;
        java.lang.String playerStatPlayTime = null;
        java.lang.String playerStatScore = null;
        java.lang.String playerStatShoot = null;
        java.lang.String playerStatHelpAttack = null;
        java.lang.String playerStatRebound = null;
        java.lang.String playerStatFoul = null;
        MatchDetailBbLiveInfo.PlayerEntity.PlayerStatEntity playerStat = this.playerStat;
        java.lang.String shootValue;
        java.lang.String playTimeValue;

        if ((dirtyFlags & 0x3L) != 0) {
            // Without an entity, all eight strings stay null.
            if(playerStat != null) {
                playerStatPlayer = playerStat.getPlayer();
                playerStatShootHit = playerStat.getShootHit();
                playerStatPlayTime = playerStat.getPlayTime();
                playerStatScore = playerStat.getScore();
                playerStatShoot = playerStat.getShoot();
                playerStatHelpAttack = playerStat.getHelpAttack();
                playerStatRebound = playerStat.getRebound();
                playerStatFoul = playerStat.getFoul();
            }
            // Joins the hit count and the shot count with a dash: shootHit "5" and shoot "12" give
            // "5-12". A null part is appended as "null", so a missing entity shows "null-null".
            java.lang.String shootHitPrefix = new java.lang.String(new java.lang.StringBuilder().append(playerStatShootHit).append("-").toString());
            // Appends an apostrophe to the play time: "34" becomes "34'", and a null play time
            // becomes "null'".
            playTimeValue = new java.lang.String(new java.lang.StringBuilder().append(playerStatPlayTime).append("'").toString());
            shootValue = new java.lang.String(new java.lang.StringBuilder().append(shootHitPrefix).append(playerStatShoot).toString());
        } else {
            playTimeValue = null;
            shootValue = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // helpAttack goes to assistText and score goes to pointsText. Null values are passed
            // on as null.
            android.databinding.adapters.TextViewBindingAdapter.setText(nameText, playerStatPlayer);
            android.databinding.adapters.TextViewBindingAdapter.setText(timeText, playTimeValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(shootText, shootValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(reboundText, playerStatRebound);
            android.databinding.adapters.TextViewBindingAdapter.setText(assistText, playerStatHelpAttack);
            android.databinding.adapters.TextViewBindingAdapter.setText(foulText, playerStatFoul);
            android.databinding.adapters.TextViewBindingAdapter.setText(pointsText, playerStatScore);
        }
    }

    /**
     * Wraps an already inflated view whose tag must match this layout's tag string; any other tag
     * throws a RuntimeException.
     */
    @NonNull
    public static ItemMatchDetailBbLivePlayerStatisticsBinding bind(@NonNull View view,
            @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/item_match_detail_bb_live_player_statistics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMatchDetailBbLivePlayerStatisticsBinding(bindingComponent, view);
    }
}
