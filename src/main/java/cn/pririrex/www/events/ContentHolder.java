package cn.pririrex.www.events;

/**
 * Posted after the avatar was changed; carries the new avatar URL.
 */
public class ContentHolder {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
