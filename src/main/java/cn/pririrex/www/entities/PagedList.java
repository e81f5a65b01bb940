/*
 * Read-only residue count together with a list of LotteryResultItem entries.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class PagedList {


    private int residue;

    public int getResidue() {
        return residue;
    }

    public List<LotteryResultItem> getList() {
        return list;
    }

    private List<LotteryResultItem> list;
}
