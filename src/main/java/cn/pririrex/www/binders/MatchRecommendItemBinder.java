package cn.pririrex.www.binders;

import android.widget.TextView;

import cn.pririrex.www.entities.matchlive.MatchLiveInfo;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.util.List;

/**
 * A row of the match recommendation lists: the match and the experts' strategy for it.
 */
public class MatchRecommendItemBinder extends MatchRowBinder<MatchLiveInfo> {

    @SuppressWarnings("unchecked")
    public MatchRecommendItemBinder(UltimateDifferentViewTypeAdapter adapter, List<? extends MatchLiveInfo> matches) {
        super(adapter, (List<MatchLiveInfo>) matches);
    }

    @Override
    protected void bindExtra(TextView extra, MatchLiveInfo match) {
        if (match.getStrategy() != null) {
            extra.setText(match.getStrategy());
        }
    }
}
