/*
 * Marker row with no data and constant item type -5, which MainNewsListModel adds after the
 * banner.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PromptItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return -5;
    }
}
