/*
 * Binds a ranking table to a CircleSheetPlanDigitInfo.Rank through six included copies of one row
 * layout: a header row, one row each for ssq, dlt, fc3d and pl3, and dingLanRow. The fixed row
 * labels are written only on a full rebind (bit 2). setRank sets bit 1, which changes only the
 * per-game values: they are read from the nested Digit and BlueMaster objects, turned into strings
 * and pushed into the rows. Each pass ends by running every row's own bindings, so the new values
 * reach its views.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.CircleSheetPlanDigitInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class CircleSheetDigitRankBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final CircleSheetRankRowBinding headerRow;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final CircleSheetRankRowBinding ssqRow;
    @Nullable
    private final CircleSheetRankRowBinding dltRow;
    @Nullable
    private final CircleSheetRankRowBinding fc3dRow;
    @Nullable
    private final CircleSheetRankRowBinding pl3Row;
    @Nullable
    private final CircleSheetRankRowBinding dingLanRow;
    @Nullable
    private CircleSheetPlanDigitInfo.Rank rank;
    /**
     * Bit 1 is rank and bit 2 is a full rebind. The field starts at -1, but invalidateAll in the
     * constructor sets it to 2.
     */
    private long dirtyFlags = -1L;

    public CircleSheetDigitRankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root LinearLayout at 0 and the six included rows at 1 to 6. No plain id
        // views exist, so sViewsWithIds stays null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.headerRow = (CircleSheetRankRowBinding) bindings[1];
        // Each row is registered as a child of this binding; invalidateAll and hasPendingBindings
        // also reach every row directly.
        setContainedBinding(this.headerRow);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ssqRow = (CircleSheetRankRowBinding) bindings[2];
        setContainedBinding(this.ssqRow);
        this.dltRow = (CircleSheetRankRowBinding) bindings[3];
        setContainedBinding(this.dltRow);
        this.fc3dRow = (CircleSheetRankRowBinding) bindings[4];
        setContainedBinding(this.fc3dRow);
        this.pl3Row = (CircleSheetRankRowBinding) bindings[5];
        setContainedBinding(this.pl3Row);
        this.dingLanRow = (CircleSheetRankRowBinding) bindings[6];
        setContainedBinding(this.dingLanRow);
        setRootTag(root);
        // Schedules the first pass with bit 2, so labels and values are all written.
        invalidateAll();
    }

    @NonNull
    public static CircleSheetDigitRankBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, including null, throws.
        if ("layout/circle_sheet_digit_rank_0".equals(view.getTag())) {
            return new CircleSheetDigitRankBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone already passes mask 3, so a full rebind writes both labels and values;
            // every row is invalidated as well.
            this.dirtyFlags = 2;
        }
        this.headerRow.invalidateAll();
        this.ssqRow.invalidateAll();
        this.dltRow.invalidateAll();
        this.fc3dRow.invalidateAll();
        this.pl3Row.invalidateAll();
        this.dingLanRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Any row with pending changes also makes the table report pending.
        if (this.headerRow.hasPendingBindings() || this.ssqRow.hasPendingBindings() || this.dltRow.hasPendingBindings() || this.fc3dRow.hasPendingBindings() || this.pl3Row.hasPendingBindings() || this.dingLanRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setRank(@Nullable CircleSheetPlanDigitInfo.Rank rank) {
        // A null rank is allowed; the next pass then shows zero rankings and zero rates.
        this.rank = rank;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.rank);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.rank:
                setRank((CircleSheetPlanDigitInfo.Rank) variable);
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
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int dltWeekRanking = 0;
        String lianHong = null;
        int dltMonthRanking = 0;
        String fc3dMonthRank = null;
        String fc3dRate = null;
        String pl3WeekRank = null;
        double dltRateValue = 0.0d;
        String dltRate = null;
        String dltMonthRank = null;
        String ssqRate = null;
        String fc3dWeekRank = null;
        String pl3MonthRank = null;
        double ssqRateValue = 0.0d;
        int ssqMonthRanking = 0;
        String pl3Rate = null;
        CircleSheetPlanDigitInfo.Rank rankLocal = this.rank;
        double fc3dRateValue = 0.0d;
        String ssqMonthRank;
        String ssqWeekRank;
        String dltWeekRank;
        // Mask 3 means the rank changed or a full rebind was requested.
        if ((dirtyFlagsLocal & 3) != 0) {
            CircleSheetPlanDigitInfo.Digit ssq;
            CircleSheetPlanDigitInfo.Digit dlt;
            CircleSheetPlanDigitInfo.BlueMaster bluemaster;
            CircleSheetPlanDigitInfo.Digit fc3d;
            CircleSheetPlanDigitInfo.Digit pl3;
            // With no rank, all five nested objects are null and the defaults below apply.
            if (rankLocal != null) {
                ssq = rankLocal.getSsq();
                pl3 = rankLocal.getPl3();
                fc3d = rankLocal.getFc3d();
                bluemaster = rankLocal.getBluemaster();
                dlt = rankLocal.getDlt();
            } else {
                dlt = null;
                bluemaster = null;
                fc3d = null;
                pl3 = null;
                ssq = null;
            }
            int ssqWeekRanking;
            if (ssq != null) {
                // ssqRateValue and ssqMonthRanking keep their declared 0 defaults when ssq is
                // null, so only the week ranking needs an explicit else. The same holds for the
                // fc3d rate and for all the dlt values.
                ssqRateValue = ssq.getRate();
                ssqMonthRanking = ssq.getMonthRanking();
                ssqWeekRanking = ssq.getWeekRanking();
            } else {
                ssqWeekRanking = 0;
            }
            int pl3MonthRanking;
            int pl3WeekRanking;
            double pl3RateValue;
            if (pl3 != null) {
                pl3RateValue = pl3.getRate();
                pl3WeekRanking = pl3.getWeekRanking();
                pl3MonthRanking = pl3.getMonthRanking();
            } else {
                pl3MonthRanking = 0;
                pl3WeekRanking = 0;
                pl3RateValue = 0.0d;
            }
            int fc3dWeekRanking;
            int fc3dMonthRanking;
            if (fc3d != null) {
                fc3dMonthRanking = fc3d.getMonthRanking();
                fc3dWeekRanking = fc3d.getWeekRanking();
                fc3dRateValue = fc3d.getRate();
            } else {
                fc3dWeekRanking = 0;
                fc3dMonthRanking = 0;
            }
            int count;
            int bonusCount;
            if (bluemaster != null) {
                bonusCount = bluemaster.getBonusCount();
                count = bluemaster.getCount();
            } else {
                count = 0;
                bonusCount = 0;
            }
            if (dlt != null) {
                dltWeekRanking = dlt.getWeekRanking();
                dltMonthRanking = dlt.getMonthRanking();
                dltRateValue = dlt.getRate();
            }
            // Rates go through formatPercent, and rankings become plain decimal strings, so a
            // missing game shows "0".
            ssqRate = CommonUtils.formatPercent(ssqRateValue);
            ssqMonthRank = String.valueOf(ssqMonthRanking);
            ssqWeekRank = String.valueOf(ssqWeekRanking);
            pl3Rate = CommonUtils.formatPercent(pl3RateValue);
            pl3WeekRank = String.valueOf(pl3WeekRanking);
            pl3MonthRank = String.valueOf(pl3MonthRanking);
            fc3dMonthRank = String.valueOf(fc3dMonthRanking);
            fc3dWeekRank = String.valueOf(fc3dWeekRanking);
            fc3dRate = CommonUtils.formatPercent(fc3dRateValue);
            // Built from count, the zhong string resource and bonusCount in that order. Example:
            // count 12 and bonusCount 3 give "12", then the resource text, then "3".
            String countText = count + getRoot().getResources().getString(R.string.zhong);
            dltWeekRank = String.valueOf(dltWeekRanking);
            dltMonthRank = String.valueOf(dltMonthRanking);
            dltRate = CommonUtils.formatPercent(dltRateValue);
            lianHong = countText + bonusCount;
        } else {
            ssqMonthRank = null;
            ssqWeekRank = null;
            dltWeekRank = null;
        }
        // Labels are fixed resource text set only on a full rebind. In these rows, setWeekRank
        // holds the row label, setMonthRank the week-ranking column, setWeekRate the month-ranking
        // column and setWeekAchievement the rate column. This matches the header, which puts
        // week_rank, month_rank and week_rate there and blue_ball_rate in the lianHong slot.
        if ((dirtyFlagsLocal & 2) != 0) {
            this.headerRow.setWeekRank("");
            this.headerRow.setMonthRank(getRoot().getResources().getString(R.string.week_rank));
            this.headerRow.setWeekRate(getRoot().getResources().getString(R.string.month_rank));
            this.headerRow.setWeekAchievement(getRoot().getResources().getString(R.string.week_rate));
            this.headerRow.setLianHong(getRoot().getResources().getString(R.string.blue_ball_rate));
            this.ssqRow.setWeekRank(getRoot().getResources().getString(R.string.ssq));
            // Only the game rows get setValueHighlight(true); the header row never does.
            this.ssqRow.setValueHighlight(true);
            this.dltRow.setWeekRank(getRoot().getResources().getString(R.string.dlt));
            this.dltRow.setValueHighlight(true);
            this.fc3dRow.setWeekRank(getRoot().getResources().getString(R.string.fc3d));
            this.fc3dRow.setValueHighlight(true);
            this.pl3Row.setWeekRank(getRoot().getResources().getString(R.string.pl3));
            this.pl3Row.setValueHighlight(true);
            this.dingLanRow.setWeekRank(getRoot().getResources().getString(R.string.ding_lan));
            this.dingLanRow.setValueHighlight(true);
        }
        if ((dirtyFlagsLocal & 3) != 0) {
            // Values follow the header's column order: week ranking, then month ranking, then
            // rate.
            this.ssqRow.setMonthRank(ssqWeekRank);
            this.ssqRow.setWeekRate(ssqMonthRank);
            this.ssqRow.setWeekAchievement(ssqRate);
            this.dltRow.setMonthRank(dltWeekRank);
            this.dltRow.setWeekRate(dltMonthRank);
            this.dltRow.setWeekAchievement(dltRate);
            this.fc3dRow.setMonthRank(fc3dWeekRank);
            this.fc3dRow.setWeekRate(fc3dMonthRank);
            this.fc3dRow.setWeekAchievement(fc3dRate);
            this.pl3Row.setMonthRank(pl3WeekRank);
            this.pl3Row.setWeekRate(pl3MonthRank);
            this.pl3Row.setWeekAchievement(pl3Rate);
            // dingLanRow gets only the lianHong text; this binding never sets its ranking or rate
            // slots.
            this.dingLanRow.setLianHong(lianHong);
        }
        // Rows run their bindings within this pass, so the values set above reach their views
        // before it returns.
        executeBindingsOn(this.headerRow);
        executeBindingsOn(this.ssqRow);
        executeBindingsOn(this.dltRow);
        executeBindingsOn(this.fc3dRow);
        executeBindingsOn(this.pl3Row);
        executeBindingsOn(this.dingLanRow);
    }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(7);
        sIncludes = includedLayouts;
        // All six includes sit under root slot 0, use the same row layout and occupy slots 1 to 6.
        includedLayouts.setIncludes(0, new String[]{"circle_sheet_rank_row", "circle_sheet_rank_row", "circle_sheet_rank_row", "circle_sheet_rank_row", "circle_sheet_rank_row", "circle_sheet_rank_row"}, new int[]{1, 2, 3, 4, 5, 6}, new int[]{R.layout.circle_sheet_rank_row, R.layout.circle_sheet_rank_row, R.layout.circle_sheet_rank_row, R.layout.circle_sheet_rank_row, R.layout.circle_sheet_rank_row, R.layout.circle_sheet_rank_row});
        sViewsWithIds = null;
    }
}
