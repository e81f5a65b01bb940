/*
 * Page of recommendations with a residue count beside the RecommendInfo list.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class RecommendList2 {
    private int residue;

    private List<RecommendInfo> list;

    public int getResidue() {
        return residue;
    }

    public List<RecommendInfo> getList() {
        return list;
    }

}
