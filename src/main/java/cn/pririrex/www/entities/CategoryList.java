/*
 * Read-only wrapper around a list of LiveSignal items.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class CategoryList {

    private List<LiveSignal> list;

    public List<LiveSignal> getList() {
        return list;
    }
}
