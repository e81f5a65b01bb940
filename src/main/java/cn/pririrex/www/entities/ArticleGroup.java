/*
 * Titled group of articles that carries a query id, with each article an ArticleItem2 list row.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class ArticleGroup {

    private String title;
    private String queryId;
    private List<ArticleItem2> articles;

    public String getTitle() {
        return title;
    }

    public String getQueryId() {
        return queryId;
    }

    public List<ArticleItem2> getArticles() {
        return articles;
    }

}
