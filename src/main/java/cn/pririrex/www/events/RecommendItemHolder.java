package cn.pririrex.www.events;

import cn.pririrex.www.entities.SubscribeArticlesInfo;

/**
 * Posted when a recommended subscription was checked or unchecked; carries that item.
 */
public class RecommendItemHolder {

    private SubscribeArticlesInfo.RecommendSubItem item;

    public RecommendItemHolder(SubscribeArticlesInfo.RecommendSubItem item) {
        this.item = item;
    }
}
