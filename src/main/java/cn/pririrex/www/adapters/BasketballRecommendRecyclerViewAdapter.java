package cn.pririrex.www.adapters;

import cn.pririrex.www.binders.MatchRecommendItemBinder;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;

import java.util.List;

/**
 * Scheduled basketball matches with their recommendations, one recommendation row each.
 */
public class BasketballRecommendRecyclerViewAdapter extends MatchLiveRecyclerViewAdapter<BasketballRecommendInfo> {

    public BasketballRecommendRecyclerViewAdapter(List<BasketballRecommendInfo> items) {
        super(items);
        this.addItemBinder(Type.MATCH_RECOMMEND, new MatchRecommendItemBinder(this, dataList));
    }

    @Override
    public boolean isSpanEnabled() {
        return true;
    }

    /** The binder keeps the list it was built with, so it is rebuilt for a new list. */
    @Override
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        dataList = (List<BasketballRecommendInfo>) data;
        this.addItemBinder(Type.MATCH_RECOMMEND, new MatchRecommendItemBinder(this, dataList));
    }

    @Override
    public Enum getItemType(int position) {
        return Type.MATCH_RECOMMEND;
    }
}
