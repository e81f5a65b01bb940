/*
 * Builds the rows of a match schedule screen from link entries and groups of matches. The order is
 * a link grid with a trailing More entry, an optional football-only row, a banner or divider, a
 * header, then filtered matches, with state-0 matches placed before the sport's other accepted
 * states. filterUnMatch applies one league filter map to both sport branches.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.BannerItem;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.entities.ItemTypeEntity;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.matchlive.MatchLiveInfo;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchScheduleFeed<T extends MatchLiveInfo> {

    private List<LinkEntry> parts;
    private List<ListWrapper<T>> schedule;

    public List<MultiItemEntity> getItemList(String sport, HashMap<String, Boolean> filterData
            , BannerItem bannerItem) {
        List<MultiItemEntity> temp = new ArrayList<>();

        // The More entry ("更多", coin_more drawable, ServerUrls.EXPERT_NEWS_SPORTTERY) is appended
        // to a copy, so parts itself is unchanged.
        if (parts != null && parts.size() > 0) {
            LinkEntry item = new LinkEntry();
            item.setName("更多");
            item.setDefaultResId(R.drawable.coin_more);
            item.setUrl(ServerUrls.EXPERT_NEWS_SPORTTERY);

            List<LinkEntry> items = new ArrayList<>();
            items.addAll(parts);
            items.add(item);

            // The whole grid becomes one row of item type 6.
            temp.add(new TypedListItem<>(items, 6));
        }

        // Only the exact, case-sensitive string "football" adds the ItemTypeEntity(3) row. Calling
        // equals on the literal also handles a null sport.
        if ("football".equals(sport))
            temp.add(new ItemTypeEntity(3));

        // A given banner fills this slot; without one a DividerItem is added instead.
        if (bannerItem != null) {
            temp.add(bannerItem);
        } else {
            temp.add(new DividerItem());
        }

        // Header "单场推荐" (single-match recommendations), carrying the sport string.
        temp.add(new ActiveItem("单场推荐", "", sport));

        // list2 collects state-0 matches and list1 the other accepted states. list2 is added
        // first, so state-0 matches lead. Each bucket keeps group order and in-group order.
        List<T> list1 = new ArrayList<>();
        List<T> list2 = new ArrayList<>();

        // Football keeps matchState 0, -11 and -14; any other sport keeps 0, -2 and -5. Other
        // states match no case and are dropped. For example, football matches in states 0, -11 and
        // 3 keep only the first two.
        if ("football".equals(sport)) {
            if (schedule != null && schedule.size() > 0) {
                for (ListWrapper<T> item : schedule) {
                    if (item.getList() != null && item.getList().size() > 0) {
                        for (T temp2 : item.getList()) {
                            // 过滤单场数据
                            if (filterUnMatch(temp2.getLeague(), filterData))
                                continue;

                            switch (temp2.getMatchState()) {
                                case 0:
                                    list2.add(temp2);
                                    break;

                                case -11:
                                case -14:
                                    list1.add(temp2);
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            if (schedule != null && schedule.size() > 0) {
                for (ListWrapper<T> item : schedule) {
                    if (item.getList() != null && item.getList().size() > 0) {
                        for (T temp2 : item.getList()) {
                            // 过滤单场数据
                            if (filterUnMatch(temp2.getLeague(), filterData))
                                continue;

                            switch (temp2.getMatchState()) {
                                case 0:
                                    list2.add(temp2);
                                    break;

                                case -2:
                                case -5:
                                    list1.add(temp2);
                                    break;
                            }
                        }
                    }
                }
            }
        }

        if (list2.size() > 0)
            temp.addAll(list2);

        if (list1.size() > 0)
            temp.addAll(list1);

        // When both buckets are empty, which includes a null schedule or every match filtered out,
        // an ItemTypeEntity(13) row ends the list.
        if (list2.size() == 0 && list1.size() == 0) {
            temp.add(new ItemTypeEntity(13));
        }

        return temp;
    }

    // 过滤单场数据
    private boolean filterUnMatch(String league, HashMap<String, Boolean> filterData) {
        // Returns true, meaning skip, only when the map is non-empty and the league is absent or
        // mapped to false. For example, {A:true, B:false} keeps A and drops B and any unlisted
        // league C. A null or empty map keeps every match.
        return filterData != null && filterData.size() > 0
                && (!filterData.containsKey(league) || !filterData.get(league));
    }

    public List<ListWrapper<T>> getSchedule() {
        return schedule;
    }
}
