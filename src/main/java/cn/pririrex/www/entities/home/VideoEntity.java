package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A match video: cover image, title, the source it is hosted by (copyright) and its link.
 */
public class VideoEntity implements MultiItemEntity {

    private String image;
    private String title;
    private String copyright;
    private String link;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCopyright() {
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
