/*
 * Generic holder for a single list field; MatchScheduleFeed reads each schedule group's entries
 * through it.
 */
package cn.pririrex.www.entities.home;

import java.util.List;

public class ListWrapper<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
