/*
 * One page of DayMatches groups, with prev and next strings kept alongside the items.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class MatchPage {

    private String prev;
    private String next;
    private List<DayMatches> items;

    public String getPrev() {
        return prev;
    }

    public String getNext() {
        return next;
    }

    public List<DayMatches> getItems() {
        return items;
    }

}
