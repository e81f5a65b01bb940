/*
 * One scheduled match row, adding a match description and a time text to the inherited live match
 * data.
 */
package cn.pririrex.www.entities.database;

import cn.pririrex.www.entities.MatchLiveBaseInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@SuppressWarnings("FieldCanBeLocal")
public class LeagueScheduleModel extends MatchLiveBaseInfo implements MultiItemEntity {
    private String matchDesc;
    private String matchTimeDesc;
    /**
     * Starts true and has no setter here, so every instance reports basketball unless the field is
     * set in some other way.
     */
    private boolean isBasketball = true;//default true

    public String getMatchDesc() {
        return matchDesc;
    }

    public String getMatchTimeDesc() {
        return matchTimeDesc;
    }

    public boolean isBasketball() {
        return isBasketball;
    }

    @Override
    public int getItemType() {
        // Same view type as the other 10001 rows in this package, so one adapter can show them
        // together.
        return 10001;
    }
}
