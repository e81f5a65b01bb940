package cn.pririrex.www.events;

import cn.pririrex.www.entities.SubscribeArticlesInfo;

/**
 * Posted after subscriptions were changed; carries the new subscribed-articles info.
 */
public class SubscribeArticlesItem {

    private SubscribeArticlesInfo articles;

    public SubscribeArticlesItem(SubscribeArticlesInfo articles) {
        this.articles = articles;
    }

    public SubscribeArticlesInfo getArticles() {
        return articles;
    }
}
