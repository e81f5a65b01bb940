/*
 * Wraps a whole banner list as one MultiItemEntity row of type 1000, so all banners sit in a mixed
 * list as a single item.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BannerInfo implements MultiItemEntity {

    private List<BannerItem> banners;

    public List<BannerItem> getBanners() {
        return banners;
    }

    /**
     * Stores the reference as given; HomeData passes its own banners list, so both objects share
     * one list.
     */
    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemType() {
        return 1000;
    }
}
