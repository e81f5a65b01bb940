/*
 * Wraps a list of CircleMatchRecInfo; getList returns it unchanged, possibly null.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class CircleMatchRecList {

    
    private List<CircleMatchRecInfo> list;

    public List<CircleMatchRecInfo> getList() {
        return list;
    }
}
