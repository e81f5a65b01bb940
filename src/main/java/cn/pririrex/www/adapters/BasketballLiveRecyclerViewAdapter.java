package cn.pririrex.www.adapters;

import cn.pririrex.www.binders.MatchLiveItemBinder;
import cn.pririrex.www.entities.BasketballLiveInfo;

import java.util.List;

/**
 * In-play basketball matches, one match row each.
 */
public class BasketballLiveRecyclerViewAdapter extends MatchLiveRecyclerViewAdapter<BasketballLiveInfo> {

    public BasketballLiveRecyclerViewAdapter(List<BasketballLiveInfo> items) {
        super(items);
        this.addItemBinder(Type.MATCH_LIVE, new MatchLiveItemBinder(this, dataList));
    }

    /** The binder keeps the list it was built with, so it is rebuilt for a new list. */
    @Override
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        dataList = (List<BasketballLiveInfo>) data;
        this.addItemBinder(Type.MATCH_LIVE, new MatchLiveItemBinder(this, dataList));
    }
}
