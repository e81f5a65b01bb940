/*
 * Read-only wrapper around a list of strings.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class StringList {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

}
