package cn.pririrex.www.events;

import cn.pririrex.www.entities.SubscribeArticlesInfo;

/**
 * Posted when the user has no subscribed articles yet; carries the loaded info so the
 * subscription list can show the recommendations.
 */
public class SubscribeArticlesHolder {

    private SubscribeArticlesInfo articles;

    public SubscribeArticlesHolder(SubscribeArticlesInfo articles) {
        this.articles = articles;
    }

    public SubscribeArticlesInfo getArticles() {
        return articles;
    }
}
