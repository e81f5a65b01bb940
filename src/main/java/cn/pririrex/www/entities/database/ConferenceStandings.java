/*
 * Turns conference standings into one flat list of rows for a multi-type list adapter. Each group
 * gets a divider and a title: eastern ("东部联盟") first, then western ("西部联盟"), then the rest ("其他").
 * A group that is null or empty adds nothing, not even its divider.
 */
package cn.pririrex.www.entities.database;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.DividerItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ConferenceStandings {
    /**
     * Rows outside the two conferences; getItemList reaches it as this.list because its own local
     * variable has the same name.
     */
    private List<TeamRankItem> list;
    private List<TeamRankItem> east;
    private List<TeamRankItem> west;

    /**
     * Builds a new list on each call. For example, 15 east teams, 15 west teams and an empty list
     * give 2+15+2+15 = 34 entries.
     */
    public ArrayList<MultiItemEntity> getItemList(){
        ArrayList<MultiItemEntity> list = new ArrayList<>();

        if (null != east && east.size() > 0) {
            list.add(new DividerItem());
            list.add(new ActiveItem("东部联盟"));
            list.addAll(east);
        }

        if (null != west && west.size() > 0) {
            list.add(new DividerItem());
            list.add(new ActiveItem("西部联盟"));
            list.addAll(west);
        }

        if (null != this.list && this.list.size() > 0) {
            list.add(new DividerItem());
            list.add(new ActiveItem("其他"));
            list.addAll(this.list);
        }

        return list;
    }
}
