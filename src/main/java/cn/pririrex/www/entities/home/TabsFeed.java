/*
 * Holds one page of tabbed news: tab entries, recommended and regular NewsItem lists, and a
 * residue count. getItemList returns recommended then regular news, and getItemList4Tabs returns
 * only the tabs as rows. Both build a new list per call and skip null or empty sources.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class TabsFeed {

    private int residue;
    private List<NewsTab> tabs;
    private List<NewsItem> recommend;
    private List<NewsItem> list;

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

    public List<MultiItemEntity> getItemList4Tabs() {
        List<MultiItemEntity> items = new ArrayList<>();

        if (tabs != null && tabs.size() > 0) {
            items.addAll(tabs);
        }

        return items;
    }

    public int getResidue() {
        return residue;
    }


}
