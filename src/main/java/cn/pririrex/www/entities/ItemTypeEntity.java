/*
 * Data-free list row whose item type is whatever the constructor receives, for example 6 or 11 in
 * ExchangeList.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemTypeEntity implements MultiItemEntity {

    private int itemType=0;

    public ItemTypeEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
