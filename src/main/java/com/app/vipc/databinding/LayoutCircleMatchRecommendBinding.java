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

import cn.pririrex.www.entities.CircleMatchRecInfo;

import com.app.vipc.BR;
import com.app.vipc.R;

/**
 * Binds one match row of the circle recommendation list: league and kick-off time, the teams
 * around the match state in its score colour, the bet type label (0 win-draw-lose, 1 handicap
 * win-draw-lose), and the three percentage bars whose weights the adapter sets with their
 * percentages of that bet type.
 */
public class LayoutCircleMatchRecommendBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.percentLayout, 3);
        sViewsWithIds.put(R.id.winPercent, 4);
        sViewsWithIds.put(R.id.drawPercent, 5);
        sViewsWithIds.put(R.id.losePercent, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView betTypeText;
    @NonNull
    public final TextView leagueText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView homeText;
    @NonNull
    public final TextView guestText;
    @NonNull
    public final TextView winText;
    @NonNull
    public final TextView drawText;
    @NonNull
    public final TextView loseText;
    @NonNull
    public final LinearLayout percentLayout;
    @NonNull
    public final View winPercent;
    @NonNull
    public final View drawPercent;
    @NonNull
    public final View losePercent;
    // variables
    private int betType;
    @Nullable
    private CircleMatchRecInfo matchInfo;
    // dirty bits: 0x1 betType, 0x2 matchInfo, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public LayoutCircleMatchRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateText = (TextView) bindings[1];
        this.stateText.setTag(null);
        this.betTypeText = (TextView) bindings[2];
        this.betTypeText.setTag(null);
        this.leagueText = (TextView) bindings[7];
        this.leagueText.setTag(null);
        this.timeText = (TextView) bindings[8];
        this.timeText.setTag(null);
        this.homeText = (TextView) bindings[9];
        this.homeText.setTag(null);
        this.guestText = (TextView) bindings[10];
        this.guestText.setTag(null);
        this.winText = (TextView) bindings[11];
        this.winText.setTag(null);
        this.drawText = (TextView) bindings[12];
        this.drawText.setTag(null);
        this.loseText = (TextView) bindings[13];
        this.loseText.setTag(null);
        this.percentLayout = (LinearLayout) bindings[3];
        this.winPercent = (View) bindings[4];
        this.drawPercent = (View) bindings[5];
        this.losePercent = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            case BR.betType:
                setBetType((int) variable);
                return true;
            case BR.matchInfo:
                setMatchInfo((CircleMatchRecInfo) variable);
                return true;
        }
        return false;
    }

    public void setBetType(int betType) {
        this.betType = betType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.betType);
        super.requestRebind();
    }

    public void setMatchInfo(@Nullable CircleMatchRecInfo matchInfo) {
        this.matchInfo = matchInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.matchInfo);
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
        int betType = this.betType;
        CircleMatchRecInfo matchInfo = this.matchInfo;
        if ((dirtyFlags & 0x5L) != 0) {
            // betType == 0 ? "胜平负" : "让球胜平负"
            TextViewBindingAdapter.setText(this.betTypeText, betType == 0 ? "胜平负" : "让球胜平负");
        }
        if ((dirtyFlags & 0x6L) != 0 && matchInfo != null) {
            // read matchInfo.state and matchInfo.bfColor
            // The row carries its match, which a click on it (item_layout_circle_summary) opens.
            this.rootLayout.setTag(matchInfo);
            TextViewBindingAdapter.setText(this.stateText, matchInfo.getState());
            this.stateText.setTextColor(matchInfo.getBfColor());
            // league with its number of the day, and the kick-off "HH:mm" of "yyyy-MM-dd HH:mm:ss"
            TextViewBindingAdapter.setText(this.leagueText, matchInfo.getLeagueStr());
            TextViewBindingAdapter.setText(this.timeText, matchInfo.getMatchTime().substring(11, 16));
            TextViewBindingAdapter.setText(this.homeText, matchInfo.getHome());
            TextViewBindingAdapter.setText(this.guestText, matchInfo.getGuest());
        }
        if ((dirtyFlags & 0x7L) != 0 && matchInfo != null) {
            // the percentages of the bet type whose bars the adapter weighs
            CircleMatchRecInfo.Odds odds = betType == 0 ? matchInfo.getBetInfo().getSpf() : matchInfo.getBetInfo().getRqspf();
            TextViewBindingAdapter.setText(this.winText, "胜 " + Math.round(odds.getWin()) + "%");
            TextViewBindingAdapter.setText(this.drawText, "平 " + Math.round(odds.getDraw()) + "%");
            TextViewBindingAdapter.setText(this.loseText, "负 " + Math.round(odds.getLose()) + "%");
        }
    }

    @NonNull
    public static LayoutCircleMatchRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_circle_match_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCircleMatchRecommendBinding(bindingComponent, view);
    }
}
