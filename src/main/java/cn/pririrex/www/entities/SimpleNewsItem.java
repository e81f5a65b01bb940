/*
 * BaseNewsItem whose list item type is a settable field, defaulting to 6 unless changed.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SimpleNewsItem extends BaseNewsItem implements MultiItemEntity {
    private int tmpItemType = 6;

    public SimpleNewsItem() {
    }

    public SimpleNewsItem(String id, String title) {
        setId(id);
        setTitle(title);
    }

    @Override
    public int getItemType() {
        return tmpItemType;
    }

    /**
     * Returns this, so building and typing can be chained, as in new SimpleNewsItem(id,
     * title).setItemType(7).
     */
    public SimpleNewsItem setItemType(int itemType) {
        tmpItemType = itemType;
        return this;
    }
}
