/*
 * Holds recommended and regular video news lists. getItemList joins them into a new row list with
 * the recommended items first, skipping either list when null or empty. The getters return the
 * stored lists themselves.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendFeed {

    private List<VideoNewsItem> recommend;
    private List<VideoNewsItem> list;

    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> items = new ArrayList<>();

        if (recommend != null && recommend.size() > 0) {
            items.addAll(recommend);
        }

        if (list != null && list.size() > 0) {
            items.addAll(list);
        }

        return items;
    }

    public List<VideoNewsItem> getList() {
        return list;
    }

    public List<VideoNewsItem> getRecommend() {
        return recommend;
    }

}
