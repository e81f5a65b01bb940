package cn.pririrex.www.binders;

import android.widget.TextView;

import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * A football recommendation row with a title: the title and the share of experts backing each
 * side.
 */
public class MatchRecommendPercentItemBinder extends MatchRowBinder<SoccerRecommendInfo> {

    public MatchRecommendPercentItemBinder(UltimateDifferentViewTypeAdapter adapter, List<SoccerRecommendInfo> matches) {
        super(adapter, matches);
    }

    @Override
    protected void bindExtra(TextView extra, SoccerRecommendInfo match) {
        extra.setText(match.getTitle() + "   主 " + match.getHomePercent() + "% / 客 " + match.getGuestPercent() + "%");
    }
}
