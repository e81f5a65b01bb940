/*
 * Fills the live-score row's last line with both teams' ranks. League, time, teams and score come
 * from MatchRowBinder.
 */
package cn.pririrex.www.binders;

import android.widget.TextView;

import cn.pririrex.www.entities.MatchLiveBaseInfo;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * A row of the live score lists: the match with its current score, and the teams' ranks.
 */
public class MatchLiveItemBinder extends MatchRowBinder<MatchLiveBaseInfo> {

    @SuppressWarnings("unchecked")
    public MatchLiveItemBinder(UltimateDifferentViewTypeAdapter adapter, List<? extends MatchLiveBaseInfo> matches) {
        // The cast lets lists of any MatchLiveBaseInfo subtype be passed; the binder only reads
        // matches from it.
        super(adapter, (List<MatchLiveBaseInfo>) matches);
    }

    @Override
    protected void bindExtra(TextView extra, MatchLiveBaseInfo match) {
        String home = match.getHomeRankStr(true);
        String guest = match.getGuestRankStr(true);
        // The line is set only when at least one rank is non-empty, and a missing side shows "-",
        // e.g. "排名 3 / -". Otherwise the line stays empty and MatchRowBinder hides it.
        if (home.length() > 0 || guest.length() > 0) {
            extra.setText("排名 " + (home.length() > 0 ? home : "-") + " / " + (guest.length() > 0 ? guest : "-"));
        }
    }
}
