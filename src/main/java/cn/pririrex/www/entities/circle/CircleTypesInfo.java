package cn.pririrex.www.entities.circle;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

/**
 * A row of one circle category's list. The synthetic "header" row carries the category's name,
 * kind, icon and post count; other rows are posts.
 */
public class CircleTypesInfo extends CircleBasePostItemInfo {

    private long total;
    private int chatType;
    private String name;
    private String circleTypeString;
    private String imageIcon;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCircleTypeString() {
        return circleTypeString;
    }

    public void setCircleTypeString(String circleTypeString) {
        this.circleTypeString = circleTypeString;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }

    /**
     * The header row is type 8; posts keep their own type.
     */
    @Override
    public int getItemType() {
        if ("header".equals(get_id())) {
            return 8;
        }
        return super.getItemType();
    }
}
