/*
 * A league entry that shows as list row type 10001, with id, name, logo, description and an sid
 * string.
 */
package cn.pririrex.www.entities.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LeagueItem implements MultiItemEntity {
    private String leagueId;
    private String leagueName;
    private String logo;
    private String desc;
    private String sid;
    /**
     * Starts false; LeagueScheduleGroup.getItemList sets it to true on every basketball league it
     * walks.
     */
    private boolean isBasketball = false;

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public String getSid() {
        return sid;
    }

    public boolean isBasketball() {
        return isBasketball;
    }

    public void setBasketball(boolean basketball) {
        isBasketball = basketball;
    }

    @Override
    public int getItemType() {
        // Fixed view type for the adapter; every instance reports the same type.
        return 10001;
    }

}
