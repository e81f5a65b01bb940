/*
 * Builds a player's detail screen as one list of rows: the profile first, then an optional
 * current-season block, then an optional history block. Each block starts with a divider, a title
 * and a footer item.
 */
package cn.pririrex.www.entities.database;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.entities.FooterItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailPage {
    private PlayerDetail detail;
    private PlayerGameStat season;
    private List<PlayerSeasonStat> history;

    /**
     * The detail is added without a null check, so a missing detail becomes a null entry at index
     * 0.
     */
    public ArrayList<MultiItemEntity> getItemList() {
        ArrayList<MultiItemEntity> list = new ArrayList<>();

        list.add(detail);

        if (null != season) {
            list.add(new DividerItem());
            // The season block's title comes from the stat's own name rather than a fixed string.
            list.add(new ActiveItem(season.getName()));
            list.add(new FooterItem());
            list.add(season);
        }

        // For example, 3 history rows give 1 (detail) + 4 (season) + 5 (history headers) + 3 = 13
        // entries.
        if (null != history && history.size() > 0) {
            list.add(new DividerItem());
            list.add(new ActiveItem("历史数据"));
            list.add(new FooterItem());
            // setItemType turns this "赛季" ActiveItem into the 10004 column-header row that sits
            // above the season rows.
            list.add(new ActiveItem("赛季").setItemType(10004));
            list.add(new FooterItem());
            list.addAll(history);
        }
        return list;
    }

    public PlayerDetail getDetail() {
        return detail;
    }
}
