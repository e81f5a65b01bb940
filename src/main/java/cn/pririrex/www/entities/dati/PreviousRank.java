/*
 * Holds a count, a bonus string and a list of ranked users. RankListInfo turns the count and bonus
 * into one header row and then appends the users.
 */
package cn.pririrex.www.entities.dati;

import java.util.List;

public class PreviousRank {

    private int count;
    private String bonus;
    private List<RankUser> list;


    public int getCount() {
        return count;
    }

    public String getBonus() {
        return bonus;
    }

    public List<RankUser> getList() {
        return list;
    }


}
