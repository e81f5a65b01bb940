package cn.pririrex.www.entities;

/**
 * Common fields of a home news or video row: id, title, tag, thumbnail, page url and comment count.
 */
public class BaseNewsEntity {

    private String _id;
    private String title;
    private String tag;
    private String thumbnail;
    private String url;
    /**
     * Stays -1 when the feed gives no count, which hides the counter.
     */
    private int commentCount = -1;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
