/*
 * Extends the base news entity with video and image strings and an app reference, all read-only
 * here. It reports a constant item type, and RecommendFeed lists these objects in both of its
 * lists.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.BaseNewsEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoNewsItem extends BaseNewsEntity implements MultiItemEntity {

    private String video;
    private String image;
    private AppEntity app;

    public String getImage() {
        return image;
    }

    public AppEntity getApp() {
        return app;
    }

    public String getVideo() {
        return video;
    }

    @Override
    public int getItemType() {
        return 0x2711;
    }
}
