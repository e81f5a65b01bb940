package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One banner picture: its image, an optional title, and where a tap goes (the app action, or the
 * link when there is none). In the competition list it is the banner row (type 1).
 */
public class BannerItem implements MultiItemEntity {

    private String image;
    private String link;
    private String title;
    private AppEntity app;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public AppEntity getApp() {
        return app;
    }

    public void setApp(AppEntity app) {
        this.app = app;
    }

    public BannerItem() {
    }

    public BannerItem(String image, String link, String title, AppEntity app) {
        this.image = image;
        this.link = link;
        this.title = title;
        this.app = app;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
