package cn.pririrex.www.entities;

/**
 * Common fields of a news feed row. type tells how the row opens: "article" opens articleId,
 * "browser" opens link, anything else opens _id; "video" also shows a play badge.
 */
public class FeedNewsInfo {

    private String _id;
    private String articleId;
    private String title;
    private String tag;
    private String thumbnail;
    private String link;
    private String type;
    /**
     * Stays -1 when the feed gives no count, which hides the counter.
     */
    private int commentCount = -1;
    /**
     * True until the article is read; the read state stored on the device overrides it.
     */
    private boolean unread = true;

    public String get_id() {
        return _id;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
