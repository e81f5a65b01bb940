/*
 * One GameInfo with its TopicItem articles; HomeData turns each into a section header followed by
 * those articles.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class GameArticles {
    private GameInfo game;
    private List<TopicItem> articles;

    public GameInfo getGame() {
        return game;
    }

    public List<TopicItem> getArticles() {
        return articles;
    }
}
