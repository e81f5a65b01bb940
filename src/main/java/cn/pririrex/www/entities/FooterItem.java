/*
 * Footer list row that always reports item type 10000 and carries no data.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FooterItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 10000;
    }
}
