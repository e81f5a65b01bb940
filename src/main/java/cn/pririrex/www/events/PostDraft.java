package cn.pririrex.www.events;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

/**
 * Posted after a circle post was deleted; carries the deleted post so the lists reload.
 */
public class PostDraft {

    private CircleBasePostItemInfo post;

    public PostDraft(CircleBasePostItemInfo post) {
        this.post = post;
    }
}
