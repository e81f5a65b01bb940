/*
 * Holds one named entry with description, avatar, background, display-time and icon strings, and
 * reports a constant item type for multi-type list adapters. The string fields start as empty
 * strings rather than null, so an instance created with new and never filled still returns "" from
 * its getters.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AdditionInfo implements MultiItemEntity {

    private String id = "";
    private String name = "";
    private String desc = "";
    private String avatar = ""; // 头像
    private String bg = ""; // 背景
    private String showTime = "";
    private String icon = "";

    /**
     * Drawable resource id used when there is no remote image; ColumnsFeed sets it on the "更多"
     * (More) entry it builds, and it stays 0 unless set.
     */
    private int defaultResId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getDefaultResId() {
        return defaultResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    /**
     * Constant -17 for every instance; ColumnFeed places this object ahead of its news rows.
     */
    @Override
    public int getItemType() {
        return -17;
    }
}
