/*
 * Read-only wrapper around a list of LotteryResult entries.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class ContentList {

    private List<LotteryResult> list;

    public List<LotteryResult> getList() {
        return list;
    }
}
