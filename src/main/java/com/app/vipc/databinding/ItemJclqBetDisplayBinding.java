/*
 * Fills one match row of a bet display: a three-line header, the guest team, a handicap line, a
 * score, and three pairs of odds views. Each odds view is labelled from string resources and then
 * styled by setStatusStyle from a games list, betType and the matching bonus value. setGames marks
 * bit 1 and setBetType marks bit 0. In executeBindings, header and odds texts are rebuilt and
 * written only when games or everything is dirty. The status styling and score, which also take
 * betType, run on any change. Handicap, score and status formatting are delegated to static
 * helpers of MyCirclePlanRecyclerViewAdapter.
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

public class ItemJclqBetDisplayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every one of the eleven views is bound by expression, so none needs a lookup by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    @NonNull
    public final TextView loseOddsTop;
    @NonNull
    public final TextView winOddsTop;
    @NonNull
    public final TextView guestTeamText;
    @NonNull
    public final TextView bigScoreText;
    @NonNull
    public final TextView smallScoreText;
    @NonNull
    public final TextView handicapText;
    @NonNull
    public final TextView loseOdds;
    @NonNull
    public final TextView totalText;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView winOdds;
    // variables
    @Nullable
    private CircleBasePostItemInfo.Games games;
    @Nullable
    private String betType;
    // bit 0: betType, bit 1: games, bit 2: everything
    private long mDirtyFlags = -1L;

    public ItemJclqBetDisplayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.loseOddsTop = (TextView) bindings[7];
        // The six odds views keep fixed string tags: win-side and big views get "1", lose-side and
        // small views get "2". The header, team, handicap, score and root views have their tags
        // cleared.
        this.loseOddsTop.setTag("2");
        this.winOddsTop = (TextView) bindings[8];
        this.winOddsTop.setTag("1");
        this.guestTeamText = (TextView) bindings[2];
        this.guestTeamText.setTag(null);
        this.bigScoreText = (TextView) bindings[9];
        this.bigScoreText.setTag("1");
        this.smallScoreText = (TextView) bindings[10];
        this.smallScoreText.setTag("2");
        this.handicapText = (TextView) bindings[4];
        this.handicapText.setTag(null);
        this.loseOdds = (TextView) bindings[5];
        this.loseOdds.setTag("2");
        this.totalText = (TextView) bindings[1];
        this.totalText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.scoreText = (TextView) bindings[3];
        this.scoreText.setTag(null);
        this.winOdds = (TextView) bindings[6];
        this.winOdds.setTag("1");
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
        List<Double> gamesDxfOdds = null;
        List<Double> gamesRfsfOdds = null;
        List<Double> gamesSfOdds = null;
        double gamesDxfBase = 0;
        CircleBasePostItemInfo.Bonus gamesBonus = null;
        int gamesGuestScore = 0;
        int gamesHomeScore = 0;
        List<String> gamesRfsf = null;
        List<String> gamesSf = null;
        List<String> gamesDxf = null;
        String gamesBonusDxf = null;
        String gamesBonusSf = null;
        String gamesBonusRfsf = null;
        Double gamesDxfOdds0 = null;
        Double gamesDxfOdds1 = null;
        Double gamesRfsfOdds0 = null;
        Double gamesRfsfOdds1 = null;
        Double gamesSfOdds0 = null;
        Double gamesSfOdds1 = null;
        String matchInfo = null;
        String bigScore = null;
        String smallScore = null;
        String rfsfLose = null;
        String rfsfWin = null;
        String sfLose = null;
        String sfWin = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x6 is games or everything. When only betType changed (flags 0x1), these texts are
            // neither rebuilt nor written, because none of them reads betType.
            if ((dirtyFlags & 0x6L) != 0) {
                if (games != null) {
                    // read games.concede
                    gamesConcede = games.getConcede();
                    // read games.homeTeam
                    gamesHomeTeam = games.getHomeTeam();
                    // read games.displayMatchTime
                    gamesDisplayMatchTime = games.getDisplayMatchTime();
                    // read games.league
                    gamesLeague = games.getLeague();
                    // read games.displayIssue
                    gamesDisplayIssue = games.getDisplayIssue();
                    // read games.dxfOdds
                    gamesDxfOdds = games.getDxfOdds();
                    // read games.rfsfOdds
                    gamesRfsfOdds = games.getRfsfOdds();
                    // read games.sfOdds
                    gamesSfOdds = games.getSfOdds();
                    // read games.dxfBase
                    gamesDxfBase = games.getDxfBase();
                    // read games.guestTeam
                    gamesGuestTeam = games.getGuestTeam();
                }
                // getFromList returns null for an index past the list's end, so a one-entry list
                // leaves the second odds null.
                if (gamesDxfOdds != null) {
                    gamesDxfOdds0 = getFromList(gamesDxfOdds, 0);
                    gamesDxfOdds1 = getFromList(gamesDxfOdds, 1);
                }
                if (gamesRfsfOdds != null) {
                    gamesRfsfOdds0 = getFromList(gamesRfsfOdds, 0);
                    gamesRfsfOdds1 = getFromList(gamesRfsfOdds, 1);
                }
                if (gamesSfOdds != null) {
                    gamesSfOdds0 = getFromList(gamesSfOdds, 0);
                    gamesSfOdds1 = getFromList(gamesSfOdds, 1);
                }
                // League, issue and match time on three lines. A null games makes each part the
                // text "null".
                matchInfo = gamesLeague + "\n" + gamesDisplayIssue + "\n" + gamesDisplayMatchTime;
                // Label plus odds, a line break, then the total-score label plus the base. For
                // example, odds 1.75 and base 210.5 give the big label, 1.75, a newline, the
                // total-score label, then 210.5.
                bigScore = this.bigScoreText.getResources().getString(R.string.label_big) + gamesDxfOdds0 + "\n"
                        + this.bigScoreText.getResources().getString(R.string.total_score) + gamesDxfBase;
                smallScore = this.smallScoreText.getResources().getString(R.string.label_small) + gamesDxfOdds1 + "\n"
                        + this.smallScoreText.getResources().getString(R.string.total_score) + gamesDxfBase;
                // The win text takes rfsfOdds[1] and the lose text rfsfOdds[0]; the sf pair below
                // follows the same index order.
                rfsfWin = this.winOddsTop.getResources().getString(R.string.win) + gamesRfsfOdds1;
                rfsfLose = this.loseOddsTop.getResources().getString(R.string.lose) + gamesRfsfOdds0;
                sfLose = this.loseOdds.getResources().getString(R.string.lose) + gamesSfOdds0;
                sfWin = this.winOdds.getResources().getString(R.string.win) + gamesSfOdds1;
            }
            // Read on every pass because the styling and score calls below run even when only
            // betType changed.
            if (games != null) {
                gamesBonus = games.getBonus();
                gamesGuestScore = games.getGuestScore();
                gamesRfsf = games.getRfsf();
                gamesSf = games.getSf();
                gamesHomeScore = games.getHomeScore();
                gamesDxf = games.getDxf();
            }
            if (gamesBonus != null) {
                gamesBonusDxf = gamesBonus.getDxf();
                gamesBonusSf = gamesBonus.getSf();
                gamesBonusRfsf = gamesBonus.getRfsf();
            }
        }
        // Writes the strings built under the same 0x6 test; on a betType-only pass they would
        // still be null, so this block is skipped then.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.loseOddsTop, rfsfLose);
            TextViewBindingAdapter.setText(this.winOddsTop, rfsfWin);
            TextViewBindingAdapter.setText(this.guestTeamText, gamesGuestTeam);
            TextViewBindingAdapter.setText(this.bigScoreText, bigScore);
            TextViewBindingAdapter.setText(this.smallScoreText, smallScore);
            // The handicap gets the home team and the raw double concede, with 1 as the last
            // argument.
            MyCirclePlanRecyclerViewAdapter.setOddsText(this.handicapText, gamesHomeTeam, gamesConcede, 1);
            TextViewBindingAdapter.setText(this.loseOdds, sfLose);
            TextViewBindingAdapter.setText(this.totalText, matchInfo);
            TextViewBindingAdapter.setText(this.winOdds, sfWin);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views of a pair share one list and one bonus value. This block runs whenever
            // any bit is set, because betType feeds every call.
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.loseOddsTop, gamesRfsf, betType, gamesBonusRfsf);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.winOddsTop, gamesRfsf, betType, gamesBonusRfsf);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.bigScoreText, gamesDxf, betType, gamesBonusDxf);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.smallScoreText, gamesDxf, betType, gamesBonusDxf);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.loseOdds, gamesSf, betType, gamesBonusSf);
            // Score arguments are passed guest score first, then home score, then betType.
            MyCirclePlanRecyclerViewAdapter.setScoreText(this.scoreText, gamesGuestScore, gamesHomeScore, betType);
            MyCirclePlanRecyclerViewAdapter.setStatusStyle(this.winOdds, gamesSf, betType, gamesBonusSf);
        }
    }

    @NonNull
    public static ItemJclqBetDisplayBinding bind(@NonNull android.view.View root, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout before its views are cast.
        if (!"layout/item_jclq_bet_display_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemJclqBetDisplayBinding(bindingComponent, root);
    }
}
