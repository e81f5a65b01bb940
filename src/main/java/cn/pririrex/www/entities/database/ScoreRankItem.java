/*
 * One ranked row shown as list row type 10003: an int rank, a name, a match count and the da,
 * xiao, gone and daPercent values as text. Unlike the other rank rows, its rank is numeric.
 */
package cn.pririrex.www.entities.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ScoreRankItem implements MultiItemEntity {
    private int rank;
    private String name;
    private String da;
    private String xiao;
    private String matchCount;
    private String gone;
    private String daPercent;

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getMatchCount() {
        return matchCount;
    }

    public String getDa() {
        return da;
    }

    public String getGone() {
        return gone;
    }

    public String getXiao() {
        return xiao;
    }

    public String getDaPercent() {
        return daPercent;
    }

    @Override
    public int getItemType() {
        return 10003;
    }
}
