/*
 * Shows soccer recommendations through the match-live adapter base. It registers two binders and,
 * for each row, picks a plain layout or a percent layout.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binders.MatchRecommendItemBinder;
import cn.pririrex.www.binders.MatchRecommendPercentItemBinder;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import java.util.List;

public class SoccerRecommendRecyclerViewAdapter extends MatchLiveRecyclerViewAdapter<SoccerRecommendInfo> {


    public SoccerRecommendRecyclerViewAdapter(List<SoccerRecommendInfo> items) {
        super(items);
        this.addItemBinder(Type.MATCH_RECOMMEND, new MatchRecommendItemBinder(this, dataList));
        this.addItemBinder(Type.MATCH_RECOMMEND_PERCENT, new MatchRecommendPercentItemBinder(this, dataList));
    }

    @Override
    public boolean isSpanEnabled() {
        return true;
    }

    @Override
    public void setData(Object data) {
        dataList = (List<SoccerRecommendInfo>) data;
        // Both binders are rebuilt so they see the new list and not the one passed to the
        // constructor.
        this.addItemBinder(Type.MATCH_RECOMMEND, new MatchRecommendItemBinder(this, dataList));
        this.addItemBinder(Type.MATCH_RECOMMEND_PERCENT, new MatchRecommendPercentItemBinder(this, dataList));
    }

    @Override
    public Enum getItemType(int position) {
        SoccerRecommendInfo item = dataList.get(position);
        // The percent type needs a title and both percentages above zero. For example, home 60
        // with guest 0 falls back to MATCH_RECOMMEND.
        if (item.getTitle() != null && item.getGuestPercent() > 0 && item.getHomePercent() > 0) {
            return Type.MATCH_RECOMMEND_PERCENT;
        } else {
            return Type.MATCH_RECOMMEND;
        }
    }
}
