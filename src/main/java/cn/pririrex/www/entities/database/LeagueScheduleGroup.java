/*
 * Merges the basketball and football league lists into one row list, each under a title row.
 */
package cn.pririrex.www.entities.database;

import cn.pririrex.www.entities.ActiveItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LeagueScheduleGroup {
    private List<LeagueItem> basketball;
    private List<LeagueItem> football;

    /**
     * Both title rows ("篮球", "足球") are always added, even when their list is null or empty. For
     * example, basketball [NBA, CBA] and three football leagues give [basketball title, NBA,
     * football title, 3 leagues] = 6 entries.
     */
    public ArrayList<MultiItemEntity> getItemList() {
        ArrayList<MultiItemEntity> list = new ArrayList<>();

        // 篮球
        list.add(new ActiveItem("篮球"));
        if (null != basketball && basketball.size() > 0) {
            for (LeagueItem item : basketball) {
                // This runs before the name check, so it also marks basketball leagues that are
                // then left out.
                item.setBasketball(true);
                // Only a basketball league named exactly "NBA" is listed; the check is
                // case-sensitive.
                if("NBA".equals(item.getLeagueName())) {
                    list.add(item);
                }
            }
        }

        //足球
        list.add(new ActiveItem("足球"));
        if (null != football && football.size() > 0) {
            list.addAll(football);
        }

        return list;
    }
}
