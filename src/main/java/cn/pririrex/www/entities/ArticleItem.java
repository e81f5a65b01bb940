/*
 * FeedNewsInfo used as a list row of item type -11; HomeData and NewsPage build their feed lists
 * from it.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ArticleItem extends FeedNewsInfo implements MultiItemEntity {

    @Override
    public int getItemType() {
        return -11;
    }
}
