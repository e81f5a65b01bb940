/*
 * Read-only wrapper around a list of ActiveItem tabs.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class TabList {
    private List<ActiveItem> tabs;

    public List<ActiveItem> getTabs() {
        return tabs;
    }
}
