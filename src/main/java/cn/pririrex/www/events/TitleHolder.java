package cn.pririrex.www.events;

/**
 * Posted after a comment was sent; carries the new comment count as the title text.
 */
public class TitleHolder {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
