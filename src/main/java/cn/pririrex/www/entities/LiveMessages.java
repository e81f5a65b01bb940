/*
 * Read-only list of LiveMessageItem entries, extending the empty AbstractEntity.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LiveMessages extends AbstractEntity {

    private List<LiveMessageItem> items;

    public List<LiveMessageItem> getItems() {
        return items;
    }

}
