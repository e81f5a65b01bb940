/*
 * Match-live entry adding home and guest percentages and a strategy string to the base match data;
 * as a MultiItemEntity it always reports item type 0.
 */
package cn.pririrex.www.entities.matchlive;

import cn.pririrex.www.entities.MatchLiveBaseInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchLiveInfo extends MatchLiveBaseInfo implements MultiItemEntity {
    private int guestPercent;
    private int homePercent;
    private String scheduleId = "";
    private String strategy = "";

    public String getStrategy() {
        return strategy;
    }

    public int getHomePercent() {
        return homePercent;
    }

    public int getGuestPercent() {
        return guestPercent;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
