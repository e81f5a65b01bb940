package cn.pririrex.www.entities.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One team of a league table: place, name, wins and losses, win percentage, games behind the
 * leader (shengcha) and recent form. All values are text, shown as received.
 */
public class TeamRankItem implements MultiItemEntity {

    private String rank;
    private String name;
    private String win;
    private String lose;
    private String winPercent;
    private String shengcha;
    private String recent;

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getWin() {
        return win;
    }

    public String getLose() {
        return lose;
    }

    public String getWinPercent() {
        return winPercent;
    }

    public String getShengcha() {
        return shengcha;
    }

    public String getRecent() {
        return recent;
    }

    @Override
    public int getItemType() {
        return 10001;
    }
}
