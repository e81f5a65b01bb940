/*
 * FeedNewsInfo row of item type 1002, listed under the game headers that HomeData builds.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TopicItem extends FeedNewsInfo implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 1002;
    }
}
