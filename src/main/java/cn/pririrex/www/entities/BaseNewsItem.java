package cn.pririrex.www.entities;

/**
 * A simple titled row: an id and title, an optional "more" text on the right and optional
 * left/right icon resources (0 when none).
 */
public class BaseNewsItem {

    private String id;
    private String title;
    private String moreTitle;
    private int leftImage;
    private int rightImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public int getLeftImage() {
        return leftImage;
    }

    public int getRightImage() {
        return rightImage;
    }
}
