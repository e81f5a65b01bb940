/*
 * Fills one match row of a bet display with two three-way odds markets, rqspf in the top views and
 * spf in the others, plus a header, guest team, handicap line and score. setGames marks bit 1 and
 * setBetType marks bit 0, and invalidateAll sets bit 2. executeBindings takes and clears the bits
 * under the lock. Header and odds texts are rebuilt and written only for games or everything.
 * Status styling of all six odds views and the score run on any change, since they also take
 * betType. Formatting and styling are delegated to static helpers of
 * MyCirclePlanRecyclerViewAdapter.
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

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

import com.app.vipc.BR;
import com.app.vipc.R;

import java.util.List;

public class ItemJczqBetDisplayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * None of the eleven views is looked up by id; each is bound by expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    @NonNull
    public final TextView drawOddsTop;
    @NonNull
    public final TextView loseOddsTop;
    @NonNull
    public final TextView winOddsText;
    @NonNull
    public final TextView guestTeamText;
    @NonNull
    public final TextView drawOddsText;
    @NonNull
    public final TextView handicapText;
    @NonNull
    public final TextView loseOddsText;
    @NonNull
    public final TextView totalText;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView winOddsBottom;
    // variables
    @Nullable
    private String betType;
    @Nullable
    private CircleBasePostItemInfo.Games games;
    // bit 0: betType, bit 1: games, bit 2: everything
    private long mDirtyFlags = -1L;

    public ItemJczqBetDisplayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.drawOddsTop = (TextView) bindings[9];
        // The odds views keep fixed string tags: win views get "3", draw views "1" and lose views
        // "0". The header, team, handicap, score and root views are cleared.
        this.drawOddsTop.setTag("1");
        this.loseOddsTop = (TextView) bindings[10];
        this.loseOddsTop.setTag("0");
        this.winOddsText = (TextView) bindings[8];
        this.winOddsText.setTag("3");
        this.guestTeamText = (TextView) bindings[4];
        this.guestTeamText.setTag(null);
        this.drawOddsText = (TextView) bindings[6];
        this.drawOddsText.setTag("1");
        this.handicapText = (TextView) bindings[2];
        this.handicapText.setTag(null);
        this.loseOddsText = (TextView) bindings[7];
        this.loseOddsText.setTag("0");
        this.totalText = (TextView) bindings[1];
        this.totalText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.scoreText = (TextView) bindings[3];
        this.scoreText.setTag(null);
        this.winOddsBottom = (TextView) bindings[5];
        this.winOddsBottom.setTag("3");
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

    public void setBetType(@Nullable String BetType) {
        this.betType = BetType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.betType);
        super.requestRebind();
    }

    public void setGames(@Nullable CircleBasePostItemInfo.Games Games) {
        this.games = Games;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.games);
        super.requestRebind();
    }

    /**
     * Sets the layout variable with the given BR id through its setter; false for an id this
     * layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.betType:
                // A value that is not a String throws ClassCastException here.
                setBetType((String) variable);
                return true;
            case BR.games:
                setGames((CircleBasePostItemInfo.Games) variable);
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String betType = this.betType;
        CircleBasePostItemInfo.Games games = this.games;
        // Defaults left in place when games, its bonus or a list is null: zero for numbers and
        // null for references.
        double gamesConcede = 0;
        String gamesHomeTeam = null;
        String gamesGuestTeam = null;
        String gamesDisplayMatchTime = null;
        String gamesLeague = null;
        String gamesDisplayIssue = null;
        List<Double> gamesRqspfOdds = null;
        List<Double> gamesSpfOdds = null;
        CircleBasePostItemInfo.Bonus gamesBonus = null;
        List<String> gamesRqspf = null;
        List<String> gamesSpf = null;
        int gamesGuestGoal = 0;
        int gamesHomeGoal = 0;
        String gamesBonusSpf = null;
        String gamesBonusRqspf = null;
        Double gamesRqspfOdds0 = null;
        Double gamesRqspfOdds1 = null;
        Double gamesRqspfOdds2 = null;
        Double gamesSpfOdds0 = null;
        Double gamesSpfOdds1 = null;
        Double gamesSpfOdds2 = null;
        String matchInfo = null;
        String rqspfWin = null;
        String rqspfDraw = null;
        String rqspfLose = null;
        String spfWin = null;
        String spfDraw = null;
        String spfLose = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 is games or everything. Trace for a betType-only change with flags 0x1: the
            // outer test passes, this block is skipped, the games reads below run, the text block
            // is skipped and the styling block runs.
            if ((dirtyFlags & 0x6L) != 0) {
                if (games != null) {
                    // read games.concede
                    gamesConcede = games.getConcede();
                    // read games.homeTeam
                    gamesHomeTeam = games.getHomeTeam();
                    // read games.rqspfOdds
                    gamesRqspfOdds = games.getRqspfOdds();
                    // read games.displayMatchTime
                    gamesDisplayMatchTime = games.getDisplayMatchTime();
                    // read games.league
                    gamesLeague = games.getLeague();
                    // read games.displayIssue
                    gamesDisplayIssue = games.getDisplayIssue();
                    // read games.spfOdds
                    gamesSpfOdds = games.getSpfOdds();
                    // read games.guestTeam
                    gamesGuestTeam = games.getGuestTeam();
                }
                // getFromList returns null for any index past the list's end, so a list shorter
                // than three leaves the later odds null.
                if (gamesRqspfOdds != null) {
                    gamesRqspfOdds0 = getFromList(gamesRqspfOdds, 0);
                    gamesRqspfOdds1 = getFromList(gamesRqspfOdds, 1);
                    gamesRqspfOdds2 = getFromList(gamesRqspfOdds, 2);
                }
                if (gamesSpfOdds != null) {
                    gamesSpfOdds1 = getFromList(gamesSpfOdds, 1);
                    gamesSpfOdds0 = getFromList(gamesSpfOdds, 0);
                    gamesSpfOdds2 = getFromList(gamesSpfOdds, 2);
                }
                // League, issue and match time on three lines; each part reads "null" when games
                // is null.
                matchInfo = gamesLeague + "\n" + gamesDisplayIssue + "\n" + gamesDisplayMatchTime;
                // Indices 0, 1 and 2 become win, draw and lose. For example, rqspfOdds [2.1, 3.2,
                // 2.9] gives the win label plus 2.1, the draw label plus 3.2 and the lose label
                // plus 2.9. The spf texts use the same order.
                rqspfWin = this.winOddsText.getResources().getString(R.string.win) + gamesRqspfOdds0;
                rqspfDraw = this.drawOddsTop.getResources().getString(R.string.draw) + gamesRqspfOdds1;
                rqspfLose = this.loseOddsTop.getResources().getString(R.string.lose) + gamesRqspfOdds2;
                spfDraw = this.drawOddsText.getResources().getString(R.string.draw) + gamesSpfOdds1;
                spfWin = this.winOddsBottom.getResources().getString(R.string.win) + gamesSpfOdds0;
                spfLose = this.loseOddsText.getResources().getString(R.string.lose) + gamesSpfOdds2;
            }
            // Read on every pass because the styling and score calls below run even when only
            // betType changed.
            if (games != null) {
                gamesBonus = games.getBonus();
                gamesRqspf = games.getRqspf();
                gamesSpf = games.getSpf();
                gamesGuestGoal = games.getGuestGoal();
                gamesHomeGoal = games.getHomeGoal();
            }
            if (gamesBonus != null) {
                gamesBonusSpf = gamesBonus.getSpf();
                gamesBonusRqspf = gamesBonus.getRqspf();
            }
        }
        // Writes the strings built under the same 0x6 test; on a betType-only pass they would
        // still be null, so this block is skipped then.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.drawOddsTop, rqspfDraw);
            TextViewBindingAdapter.setText(this.loseOddsTop, rqspfLose);
            TextViewBindingAdapter.setText(this.winOddsText, rqspfWin);
            TextViewBindingAdapter.setText(this.guestTeamText, gamesGuestTeam);
            TextViewBindingAdapter.setText(this.drawOddsText, spfDraw);
            // The (int) cast truncates toward zero, so -1.5 becomes -1 and 0.5 becomes 0. The
            // result goes in with 2 as the last argument.
            MyCirclePlanRecyclerViewAdapter.setOddsText(this.handicapText, gamesHomeTeam, ((int)(gamesConcede)), 2);
            TextViewBindingAdapter.setText(this.loseOddsText, spfLose);
            TextViewBindingAdapter.setText(this.totalText, matchInfo);
            TextViewBindingAdapter.setText(this.winOddsBottom, spfWin);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Top views are styled against rqspf and its bonus value; the other three use spf and
            // its bonus value.
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.drawOddsTop, gamesRqspf, betType, gamesBonusRqspf);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.loseOddsTop, gamesRqspf, betType, gamesBonusRqspf);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.winOddsText, gamesRqspf, betType, gamesBonusRqspf);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.drawOddsText, gamesSpf, betType, gamesBonusSpf);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.loseOddsText, gamesSpf, betType, gamesBonusSpf);
            // Score arguments are passed home goals first, then guest goals, then betType.
            MyCirclePlanRecyclerViewAdapter.setScoreText(this.scoreText, gamesHomeGoal, gamesGuestGoal, betType);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.winOddsBottom, gamesSpf, betType, gamesBonusSpf);
        }
    }

    @NonNull
    public static ItemJczqBetDisplayBinding bind(@NonNull android.view.View root, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout before its views are cast.
        if (!"layout/item_jczq_bet_display_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemJczqBetDisplayBinding(bindingComponent, root);
    }
}
