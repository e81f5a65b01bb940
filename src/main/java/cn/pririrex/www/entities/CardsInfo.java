/*
 * Serializable mutable bean for one card: page index, item id, favicon and site name, each with a
 * plain getter and setter and no checks. pageIndex is 0 and the strings are null until set.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class CardsInfo implements Serializable {
    private int pageIndex;
    private String itemId;
    private String itemFavicon;
    private String siteName;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemFavicon() {
        return itemFavicon;
    }

    public void setItemFavicon(String itemFavicon) {
        this.itemFavicon = itemFavicon;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
