package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * Serializable section model: a part label, a banner, an id and an array of article id/title
 * pairs.
 */
public class OriginalArticleInfo implements Serializable {

    private String part;
    private ArticleInfo[] articleInfos;
    private String _id;
    private String banner;

    public String getPart() {
        return part;
    }

    public String getBanner() {
        return banner;
    }

    public ArticleInfo[] getArticleInfos() {
        return articleInfos;
    }

    public void setArticleInfos(ArticleInfo[] articleInfos) {
        this.articleInfos = articleInfos;
    }

    public String get_id() {
        return _id;
    }

    /**
     * As a non-static inner class it holds a reference to its enclosing OriginalArticleInfo, so
     * serializing one article also writes that whole section.
     */
    public class ArticleInfo implements Serializable {

        private String _id;
        private String title;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }
    }

}
