/*
 * Fills a two-row ranking sheet from one Sport object by driving two included rank rows. The first
 * row gets fixed header labels from string resources, with both highlights off. The second row
 * gets the sport's numbers as text, with both highlights on. executeBindings() pushes values into
 * the rows through their setters, which mark the rows dirty, and then runs each row's own bindings
 * at once, so both levels update in one pass. Bit 0x1 marks sport and 0x2 marks a full rebind.
 */
package com.app.vipc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.CircleSheetPlanInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class CircleSheetSportRankBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // The root at index 0 includes two circle_sheet_rank_row layouts, which mapBindings()
        // stores as bindings in slots 1 and 2.
        sIncludes.setIncludes(0, new String[]{"circle_sheet_rank_row", "circle_sheet_rank_row"}, new int[]{1, 2}, new int[]{R.layout.circle_sheet_rank_row, R.layout.circle_sheet_rank_row});
    }

    // views
    @Nullable
    private final CircleSheetRankRowBinding weekRankRow;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final CircleSheetRankRowBinding monthRankRow;
    // variables
    @Nullable
    private CircleSheetPlanInfo.Sport sport;
    // runtime
    private long dirtyFlags = -1L;

    public CircleSheetSportRankBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.weekRankRow = (CircleSheetRankRowBinding) bindings[1];
        // This links the row to this binding as its container, so the row is driven from here.
        setContainedBinding(this.weekRankRow);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthRankRow = (CircleSheetRankRowBinding) bindings[2];
        setContainedBinding(this.monthRankRow);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Header labels and highlights are set only under 0x2, so only a full rebind rewrites
            // them; setSport alone (0x1) updates just the value row.
            dirtyFlags = 0x2L;
        }
        // The rows are invalidated too, so each one rewrites all its views, even for unchanged
        // values.
        weekRankRow.invalidateAll();
        monthRankRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either row also counts, because this binding runs their bindings.
        if (weekRankRow.hasPendingBindings()) {
            return true;
        }
        if (monthRankRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setSport(@Nullable CircleSheetPlanInfo.Sport sport) {
        this.sport = sport;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sport);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.sport:
                setSport((CircleSheetPlanInfo.Sport) variable);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int sportCombo = 0;
        double sportRate = 0.0;
        int sportWeekRanking = 0;
        CircleSheetPlanInfo.Sport sport = this.sport;
        int sportCount = 0;
        int sportBonusCount = 0;
        int sportMonthRanking = 0;
        String comboText;
        String rateText;
        String achievementText;
        String weekRankingText;
        String monthRankingText;

        // With a null sport, every number stays 0 and the int texts become "0". The rate text is
        // then formatPercent(0.0), not "--".
        if ((dirtyFlags & 0x3L) != 0) {
            if (sport != null) {
                // read sport.combo
                sportCombo = sport.getCombo();
                // read sport.rate
                sportRate = sport.getRate();
                // read sport.weekRanking
                sportWeekRanking = sport.getWeekRanking();
                // read sport.count
                sportCount = sport.getCount();
                // read sport.bonusCount
                sportBonusCount = sport.getBonusCount();
                // read sport.monthRanking
                sportMonthRanking = sport.getMonthRanking();
            }

            // comboText goes into the row's lianHong slot.
            comboText = "" + sportCombo;
            rateText = CommonUtils.formatPercent(sportRate);
            weekRankingText = String.valueOf(sportWeekRanking);
            // read sport.count + @string/zhong + sport.bonusCount
            String countWithSuffix = sportCount + getRoot().getResources().getString(R.string.zhong);
            monthRankingText = String.valueOf(sportMonthRanking);
            // For example, count 12 and bonusCount 7 give "12", then the zhong string, then "7".
            achievementText = countWithSuffix + sportBonusCount;
        } else {
            weekRankingText = null;
            monthRankingText = null;
            rateText = null;
            achievementText = null;
            comboText = null;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.weekRankRow.setWeekRank(getRoot().getResources().getString(R.string.week_rank));
            this.weekRankRow.setTitleHighlight(false);
            this.weekRankRow.setMonthRank(getRoot().getResources().getString(R.string.month_rank));
            this.weekRankRow.setWeekRate(getRoot().getResources().getString(R.string.week_rate));
            this.weekRankRow.setWeekAchievement(getRoot().getResources().getString(R.string.week_achievement));
            this.weekRankRow.setLianHong(getRoot().getResources().getString(R.string.lian_hong));
            this.weekRankRow.setValueHighlight(false);
            this.monthRankRow.setTitleHighlight(true);
            this.monthRankRow.setValueHighlight(true);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The value row's slots take, in order: the week ranking, the month ranking, the rate,
            // the count text and the combo.
            this.monthRankRow.setWeekRank(weekRankingText);
            this.monthRankRow.setMonthRank(monthRankingText);
            this.monthRankRow.setWeekRate(rateText);
            this.monthRankRow.setWeekAchievement(achievementText);
            this.monthRankRow.setLianHong(comboText);
        }
        // Each row's pending bindings run now, after the setters above, so their views change in
        // this same pass.
        executeBindingsOn(this.weekRankRow);
        executeBindingsOn(this.monthRankRow);
    }

    @NonNull
    public static CircleSheetSportRankBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag, or the call throws before the
        // constructor runs.
        if (!"layout/circle_sheet_sport_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleSheetSportRankBinding(bindingComponent, view);
    }
}
