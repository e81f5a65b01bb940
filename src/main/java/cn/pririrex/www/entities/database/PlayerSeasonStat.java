/*
 * One season's stat row in a player's history table, shown as list row type 10003. Rows are placed
 * under the "赛季" header that PlayerDetailPage adds. All values are Strings and are returned
 * unchanged.
 */
package cn.pririrex.www.entities.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlayerSeasonStat implements MultiItemEntity{
    private String season;
    private String team;
    private String matchCount;
    private String score;
    private String assist;
    private String rebound;
    private String interrupt;
    private String blockShot;
    /**
     * The kind of match that this season row covers; it is exposed as text, like the other fields.
     */
    private String matchKind;

    public String getMatchKind() {
        return matchKind;
    }

    public String getSeason() {
        return season;
    }

    public String getTeam() {
        return team;
    }

    public String getMatchCount() {
        return matchCount;
    }

    public String getScore() {
        return score;
    }

    public String getAssist() {
        return assist;
    }

    public String getRebound() {
        return rebound;
    }

    public String getInterrupt() {
        return interrupt;
    }

    public String getBlockShot() {
        return blockShot;
    }

    @Override
    public int getItemType() {
        return 10003;
    }
}
