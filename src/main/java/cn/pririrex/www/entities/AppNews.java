/*
 * Extends FeedNewsInfo with an AppEntity and two strings, text and content, which have getters
 * only.
 */
package cn.pririrex.www.entities;

public class AppNews extends FeedNewsInfo {

    private AppEntity app;
    private String text;
    private String content;

    public AppEntity getApp() {
        return app;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }
}
