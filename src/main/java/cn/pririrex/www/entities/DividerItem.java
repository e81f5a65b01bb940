/*
 * List row with the fixed item type 8 and no data.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DividerItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 8;
    }
}
