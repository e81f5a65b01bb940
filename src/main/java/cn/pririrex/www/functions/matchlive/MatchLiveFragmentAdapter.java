/*
 * Shows recommendation items in a multi-type list: each item's getItemType picks the layout
 * registered in the constructor and the binder chosen in convertEntity. Type 12002 is bound as a
 * soccer item and 12003 as a basketball item, and both use the same layout.
 */
package cn.pririrex.www.functions.matchlive;

import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.functions.home.HomeRecommendBinder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MatchLiveFragmentAdapter extends BaseMultiItemQuickAdapter {


    public MatchLiveFragmentAdapter(List data) {
        super(data);
        addItemType(12003, R.layout.item_live_recommend_forecast);
        addItemType(12002, R.layout.item_live_recommend_forecast);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to MultiItemEntity, so list entries must implement it.
        convertEntity(helper, (MultiItemEntity) item);
    }

    protected void convertEntity(BaseViewHolder helper, MultiItemEntity item) {
        // A type not listed here gets its layout but no binding.
        switch (item.getItemType()) {

            case 12002:
                HomeRecommendBinder.bindSoccerRecommend(helper, (SoccerRecommendInfo) item);
                break;
            case 12003:
                HomeRecommendBinder.bindBasketballRecommend(helper, (BasketballRecommendInfo) item);
                break;
        }
    }


}
