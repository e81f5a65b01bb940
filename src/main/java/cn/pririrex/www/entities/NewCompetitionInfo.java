/*
 * Groups the schedule screen's data shapes. One is a header item with banners, the hot schedule
 * and a match count; the other is a Match holder with a live count and a list of recommended live
 * matches.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 赛程接口bean
 */
public class NewCompetitionInfo {

    /**
     * Implements MultiItemEntity so a multi-type list adapter can place this header among other
     * rows by its item type.
     */
    public class MainSportteryHeaderInfo implements MultiItemEntity {
        private List<BannerItem> banners;    //banner列表
        private SportHotInfo hot;            //热门赛程
        private int matchCount;              //竞彩赛事数量

        public int getMatchCount() {
            return matchCount;
        }

        public void setMatchCount(int matchCount) {
            this.matchCount = matchCount;
        }

        public SportHotInfo getHot() {
            return hot;
        }

        public void setHot(SportHotInfo hot) {
            this.hot = hot;
        }

        public List<BannerItem> getBanners() {
            return banners;
        }

        public void setBanners(List<BannerItem> banners) {
            this.banners = banners;
        }


        @Override
        public int getItemType() {
            // Fixed type 1; the adapter picks the layout for this row from this value.
            return 1;
        }
    }


    /**
     * 赛程实体类
     */
    public class Match {
        /**
         * Held separately from the recommend list and read on its own, not derived from that
         * list's size.
         */
        private int liveCount;
        private List<LiveMatch> recommend;

        public List<LiveMatch> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<LiveMatch> recommend) {
            this.recommend = recommend;
        }

        public int getLiveCount() {
            return liveCount;
        }

        public void setLiveCount(int liveCount) {
            this.liveCount = liveCount;
        }
    }
}
