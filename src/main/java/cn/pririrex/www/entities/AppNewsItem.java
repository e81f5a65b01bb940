/*
 * AppNews that acts as a list row with the constant item type -11, the same value ArticleItem
 * returns.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AppNewsItem extends AppNews implements MultiItemEntity {
    @Override
    public int getItemType() {
        return -11;
    }
}
