package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A match video: cover image, title, how its link opens (copyright: 0 outside browser, 1 in-app
 * web page, 2 the room's own player) and its link.
 */
public class VideoEntity implements MultiItemEntity {

    private String image;
    private String title;
    private int copyright;
    private String link;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getCopyright() {
        return copyright;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
