/*
 * Wraps a whole list as one row whose item type the caller chooses, so a single adapter row
 * carries many entries. MatchScheduleFeed uses type 6 for its link grid.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TypedListItem<T> implements MultiItemEntity {

    private List<T> list;
    /**
     * The initial 0 is replaced by the constructor's value.
     */
    private int itemType = 0;

    public TypedListItem(List<T> list, int itemType) {
        this.list = list;
        this.itemType = itemType;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
