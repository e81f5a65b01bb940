package cn.pririrex.www.events;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

/**
 * Carries a changed circle post; lists replace their copy with the same _id.
 */
public class PostItemHolder {

    private CircleBasePostItemInfo postItem;

    public PostItemHolder(CircleBasePostItemInfo postItem) {
        this.postItem = postItem;
    }

    public CircleBasePostItemInfo getPostItem() {
        return postItem;
    }
}
