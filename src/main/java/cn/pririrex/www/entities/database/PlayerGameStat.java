/*
 * One aggregated stat line for a player, shown as list row type 10002 within PlayerDetailPage's
 * season block. Every value is kept as a String and is given back unchanged: starts, games,
 * minutes, points, rebounds, assists, interrupt, block shots, shooting, three-point and penalty
 * figures. So any formatting or percent signs come from the data itself.
 */
package cn.pririrex.www.entities.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlayerGameStat implements MultiItemEntity {
    /**
     * PlayerDetailPage uses this as the title text for the season block, so it should hold a
     * readable label.
     */
    private String name;
    private String starterCount;
    private String matchCount;
    private String playTime;
    private String score;
    private String rebound;
    private String assist;
    private String interrupt;
    private String blockShot;
    private String shoot;
    private String threePoint;
    private String penalty;

    public String getName() {
        return name;
    }

    public String getStarterCount() {
        return starterCount;
    }

    public String getMatchCount() {
        return matchCount;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getScore() {
        return score;
    }

    public String getRebound() {
        return rebound;
    }

    public String getAssist() {
        return assist;
    }

    public String getInterrupt() {
        return interrupt;
    }

    public String getBlockShot() {
        return blockShot;
    }

    public String getShoot() {
        return shoot;
    }

    public String getThreePoint() {
        return threePoint;
    }

    public String getPenalty() {
        return penalty;
    }

    @Override
    public int getItemType() {
        return 10002;
    }
}
