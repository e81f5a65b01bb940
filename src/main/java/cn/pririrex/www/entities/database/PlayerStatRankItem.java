package cn.pririrex.www.entities.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One ranked row of player or team stat totals, shown as list row type 10001. Rank, name, score,
 * lost score, rebounds, assists, interrupt and block shots are all kept as Strings. So rank order
 * has to come from the data, not from sorting these fields.
 */
public class PlayerStatRankItem implements MultiItemEntity {
    private String rank;
    private String name;
    private String score;
    private String loseScore;
    private String rebound;
    private String assist;
    private String interrupt;
    private String blockShot;

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getLoseScore() {
        return loseScore;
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

    @Override
    public int getItemType() {
        return 10001;
    }
}
