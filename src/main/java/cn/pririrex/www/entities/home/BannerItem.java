/*
 * Wraps a whole list of NewsItem banners as one row of item type 1, so MainNewsListModel can show
 * every banner as a single entry.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BannerItem implements MultiItemEntity {

    private List<NewsItem> banners;

    public List<NewsItem> getBanners() {
        return banners;
    }

    public void setBanners(List<NewsItem> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
