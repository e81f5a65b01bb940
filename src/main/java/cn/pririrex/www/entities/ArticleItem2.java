/*
 * Feed news entry that joins a multi-type list as row type 5, which comes from its field default.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ArticleItem2 extends FeedNewsInfo implements MultiItemEntity {

    private int itemType = 5;

    @Override
    public int getItemType() {
        return itemType;
    }

}
