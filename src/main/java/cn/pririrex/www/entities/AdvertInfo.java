/*
 * Holds one advert entry for a list adapter that picks a row layout by item type, with the
 * creative data in nested Content records. The outer object offers several Content slots (three
 * numbered items, a single content and a list). Only itemType can be set from code; every other
 * field has a getter only. Content works out its display time from the stored timestamp on every
 * read.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.pririrex.www.utils.CommonUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * getItemType comes from MultiItemEntity; that library's multi-item adapter reads it to choose the
 * view type for the row.
 */
public class AdvertInfo implements MultiItemEntity,Serializable{

    private Content firstItem;
    private Content secondItem;
    private Content fourthItem;

    private Content content;

    private List<Content> list;

    /**
     * Stays 0 unless setItemType is called, so by default every advert shares view type 0.
     */
    private int itemType = 0;

    public Content getContent() {
        return content;
    }

    public List<Content> getList() {
        return list;
    }

    public Content getFirstItem() {
        return firstItem;
    }

    public Content getSecondItem() {
        return secondItem;
    }

    public Content getFourthItem() {
        return fourthItem;
    }

    /**
     * Returns this, so the type can be set in the same expression that builds or adds the item.
     */
    public AdvertInfo setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Non-static inner class: each Content keeps a reference to its enclosing AdvertInfo and needs
     * one to be constructed. Java serialization of a Content also writes that outer object.
     */
    public class Content implements Serializable{
        private String format;
        private String link;
        private String btnText;
        private String btnLogo;
        private String text;
        private String image;
        private String avatar;
        private String nickname;
        private long time;
        private String postTime;

        private String title;
        private String tag;

        private int vt;

        private String afterClickImage;

        private String aid;

        private int freq;

        private AppEntity app;

        public String getLink() {
            return link;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getBtnLogo() {
            return btnLogo;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Rebuilds postTime from time on each call and overwrites the field, so any value stored
         * there before is discarded. time is read as epoch milliseconds, so 0 formats the epoch
         * instant.
         */
        public String getPostTime() {
            postTime = CommonUtils.formatRelativeTime(new Date(time));
            return postTime;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public int getVt() {
            return vt;
        }

        public AppEntity getApp() {
            return app;
        }

        public String getAfterClickImage() {
            return afterClickImage;
        }

        public String getFormat() {
            return format;
        }

        public String getAid() {
            return aid;
        }

        public int getFreq() {
            return freq;
        }
    }
}
