package cn.pririrex.www.entities.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One team standings row shown as list row type 10002: rank, name, match count, wins, losses, gone
 * and win percentage, all kept as Strings and returned unchanged.
 */
public class TeamRecordItem implements MultiItemEntity{
    private String rank;
    private String name;
    private String matchCount;
    private String win;
    private String gone;
    private String lose;
    private String winPercent;

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getMatchCount() {
        return matchCount;
    }

    public String getWin() {
        return win;
    }

    public String getGone() {
        return gone;
    }

    public String getLose() {
        return lose;
    }

    public String getWinPercent() {
        return winPercent;
    }

    @Override
    public int getItemType() {
        return 10002;
    }
}
