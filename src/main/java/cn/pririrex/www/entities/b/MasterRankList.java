package cn.pririrex.www.entities.b;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One page of the experts' ranking.
 */
public class MasterRankList {

    private List<RankingItem> list;

    public List<RankingItem> getList() {
        return list;
    }

    /**
     * The ranked experts as list rows, in the order received; empty when there are none.
     */
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        return items;
    }
}
