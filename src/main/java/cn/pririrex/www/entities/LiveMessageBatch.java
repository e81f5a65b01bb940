/*
 * Entity carrying a list of LiveMessageItem2 messages, returned as held.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LiveMessageBatch extends AbstractEntity{

    private List<LiveMessageItem2> items;

    public List<LiveMessageItem2> getItems() {
        return items;
    }

}
