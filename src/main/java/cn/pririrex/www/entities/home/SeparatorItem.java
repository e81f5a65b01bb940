/*
 * Marker row with no data that reports the constant item type -4.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SeparatorItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return -4;
    }
}
