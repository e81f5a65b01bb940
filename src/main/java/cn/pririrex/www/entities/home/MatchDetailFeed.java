/*
 * Builds the rows of a match detail screen in two sections, match events then technical
 * statistics. Each section is a title row and a FooterItem, followed by either its content or one
 * ActiveItem message. matchState decides the event order and which message is shown.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.FooterItem;
import cn.pririrex.www.entities.SimpleNewsItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchDetailFeed {

    private int matchState;
    private List<MatchEventItem> list;
    private TechnicStats technic;

    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> temp = new ArrayList<>();

        // Title "比赛事件" (match events).
        temp.add(new SimpleNewsItem("", "比赛事件"));
        temp.add(new FooterItem());

        if (list != null && list.size() > 0) {
            // Reverses a copy of the stored list when matchState is above 0, so the field's own
            // order stays as it is.
            List<MatchEventItem> events = new ArrayList<>(list);
            // Any positive matchState reverses the events. With 0 or below they keep their stored
            // order.
            if (matchState > 0)
                Collections.reverse(events);
            temp.addAll(events);
        } else {
            // With no events, matchState 0 gives "比赛尚未开始" (match not started yet). Any other value
            // gives "暂无比赛事件" (no match events yet).
            temp.add(new ActiveItem(matchState == 0 ? "比赛尚未开始" : "暂无比赛事件"));
        }

        // A SimpleNewsItem of item type 3 and a FooterItem sit between the two sections.
        temp.add(new SimpleNewsItem().setItemType(3));
        temp.add(new FooterItem());

        temp.add(new SimpleNewsItem("", "技术统计"));
        temp.add(new FooterItem());

        // Statistics are listed only when at least one of the five entries is non-null; otherwise
        // the message below is added.
        if (technic != null
                && (technic.getKql() != null || technic.getSmcs() != null
                || technic.getSzcs() != null || technic.getJqcs() != null
                || technic.getFgcs() != null)) {

            // Fixed order: possession, shots, shots on target, corners, fouls. Each present entry
            // gets its display name written into it before it is added, so the CensusEntity
            // objects are changed.
            if (technic.getKql() != null) {
                technic.getKql().setName("控球率");
                temp.add(technic.getKql());
            }
            if (technic.getSmcs() != null) {
                technic.getSmcs().setName("射门次数");
                temp.add(technic.getSmcs());
            }
            if (technic.getSzcs() != null) {
                technic.getSzcs().setName("射正次数");
                temp.add(technic.getSzcs());
            }
            if (technic.getJqcs() != null) {
                technic.getJqcs().setName("角球次数");
                temp.add(technic.getJqcs());
            }
            if (technic.getFgcs() != null) {
                technic.getFgcs().setName("犯规次数");
                temp.add(technic.getFgcs());
            }
        } else {
            // Same rule as the events message, with "暂无技术统计" (no technical statistics yet) for a
            // non-zero state.
            temp.add(new ActiveItem(matchState == 0 ? "比赛尚未开始" : "暂无技术统计"));
        }

        return temp;
    }

}
