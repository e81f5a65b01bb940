/*
 * Builds a member page's rows: a RankingItem header from MemberInfo, a divider, then at most one
 * recommended forecast.
 */
package cn.pririrex.www.entities.b;

import cn.pririrex.www.entities.DividerItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailItems {
    private MemberInfo info;
    public List<MultiItemEntity> getItemList(){
        List<MultiItemEntity> re = new ArrayList<>();
        // Without info the result is empty, not merely missing the header.
        if(info == null) return re;
        RankingItem rankingItem = new RankingItem(info.getMemberId(), info.getNickName(), info.getMemberpic(), info.getTipscount(), info.isFollow());
        re.add(rankingItem);
        DividerItem dividerItem = new DividerItem();
        re.add(dividerItem);
        List<RecommendForecastItem> list = info.getOrderrecommendforecastlist();
        if(list != null && list.size() > 0){
            re.add(list.get(0));
        }
        return re;
    }

    public String getToolbarTitle() {
        // Joins game name and title with no separator. A null part prints as "null".
        return info != null ? info.getGameName() + info.getTitle() : "";
    }
}
