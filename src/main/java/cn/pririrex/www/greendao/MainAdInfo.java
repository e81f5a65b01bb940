/*
 * Plain data holder for one main-page advert: a numeric id, the advert id used for lookups, an
 * image URL, a link URL and a visibility flag, each with a getter and a setter.
 */
package cn.pririrex.www.greendao;

/**
 * 主页广告信息
 */

public class MainAdInfo {
    private long id;
    /**
     * The advert's id (aid), by which the record is looked up.
     */
    private String adId;
    private String imageUrl;
    private String linkUrl;
    private boolean visible;

    /**
     * adId is not a parameter here, so it stays null until setAdId is called; the no-argument
     * constructor leaves every field at its default.
     */
    public MainAdInfo(long id, String imageUrl, String linkUrl, boolean visible) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.visible = visible;
    }

    public MainAdInfo() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
