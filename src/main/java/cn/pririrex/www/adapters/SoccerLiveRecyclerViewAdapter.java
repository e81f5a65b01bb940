/*
 * Shows live soccer matches through the match-live adapter base, with one MatchLiveItemBinder for
 * the MATCH_LIVE type.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.binders.MatchLiveItemBinder;
import cn.pririrex.www.entities.SoccerLiveInfo;

import java.util.List;

public class SoccerLiveRecyclerViewAdapter extends MatchLiveRecyclerViewAdapter<SoccerLiveInfo> {


    public SoccerLiveRecyclerViewAdapter(List<SoccerLiveInfo> items) {
        super(items);
        this.addItemBinder(Type.MATCH_LIVE, new MatchLiveItemBinder(this, dataList));
    }

    @Override
    public void setData(Object data) {
        dataList = (List<SoccerLiveInfo>) data;
        // The binder is built again on the new list, because the binder made in the constructor
        // holds the old list reference.
        this.addItemBinder(Type.MATCH_LIVE, new MatchLiveItemBinder(this, dataList));
    }
}
