package cn.pririrex.www.entities;

/**
 * One row of a sticky-header list: the data it shows, its row type and the header name of its
 * section; hideDataIcon hides the data icon of the row.
 */
public class ListItem<T> {

    private T data;
    private int itemType;
    private String stickyHeadName;
    private boolean hideDataIcon;

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public String getStickyHeadName() {
        return stickyHeadName;
    }

    public boolean isHideDataIcon() {
        return hideDataIcon;
    }

    public ListItem(T data, int itemType, String stickyHeadName) {
        this(data, itemType, stickyHeadName, false);
    }

    public ListItem(T data, int itemType, String stickyHeadName, boolean hideDataIcon) {
        this.data = data;
        this.itemType = itemType;
        this.stickyHeadName = stickyHeadName;
        this.hideDataIcon = hideDataIcon;
    }
}
