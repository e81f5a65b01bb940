/*
 * A plain entity that ArticleDao maps to the ARTICLE table, one field per column. ArticleDao's
 * readEntity calls the full constructor with the values of a cursor row, in column order.
 */
package cn.pririrex.www.greendao;

/**
 * The read state of one article, stored per article id; records older than seven days are
 * deleted.
 */
public class Article {

    /**
     * Null until the row is inserted; ArticleDao then sets it from the SQLite row id.
     */
    private Long id;
    private String articleId;
    /**
     * Stored as 1 or 0 in UNREAD; any nonzero value reads back as true.
     */
    private boolean unread;
    /**
     * Both dates may be null; they are stored as milliseconds since the epoch.
     */
    private java.util.Date createDate;
    private java.util.Date updateDate;

    public Article(Long id, String articleId, boolean unread, java.util.Date createDate,
            java.util.Date updateDate) {
        this.id = id;
        this.articleId = articleId;
        this.unread = unread;
        this.createDate = createDate;
        this.updateDate = updateDate;
    }

    public Article() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticleId() {
        return this.articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public boolean getUnread() {
        return this.unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public java.util.Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }

    public java.util.Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(java.util.Date updateDate) {
        this.updateDate = updateDate;
    }
}
