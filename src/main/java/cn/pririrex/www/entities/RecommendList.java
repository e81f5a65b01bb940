/*
 * Read-only wrapper around a list of RecommendInfo items.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class RecommendList {

    private List<RecommendInfo> items;


    public List<RecommendInfo> getItems() {
        return items;
    }

}
