/*
 * PagedResultBase subclass carrying a list of LiveMessageItem chat entries.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class ChatMessages extends PagedResultBase {


    private List<LiveMessageItem> list;

    public List<LiveMessageItem> getList() {
        return list;
    }
}
