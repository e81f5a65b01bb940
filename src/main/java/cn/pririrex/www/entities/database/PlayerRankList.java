package cn.pririrex.www.entities.database;

import cn.pririrex.www.entities.ActiveItem;
import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A ranking of the league's players for one statistic.
 */
public class PlayerRankList {

    private List<PlayerDetail> list;

    public List<PlayerDetail> getList() {
        return list;
    }

    /**
     * A title row (type 7) with the ranking's name, then the players.
     */
    public List<MultiItemEntity> getItemList(String title) {
        List<MultiItemEntity> items = new ArrayList<>();
        items.add(new ActiveItem(title));
        if (list != null) {
            items.addAll(list);
        }
        return items;
    }
}
