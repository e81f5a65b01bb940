/*
 * Wraps a native ad holder together with an array of event names as one list row.
 */
package cn.pririrex.www.entities.a;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TorvaNixNativeAdItem implements MultiItemEntity {
    private com.torvanix.nativead.api.NativeAdHolder nativeAd;
    private String[] umengEvents;
    /**
     * Starts at 0, but the only constructor sets it to 77005, so every built instance reports
     * 77005.
     */
    private int itemType = 0;

    public TorvaNixNativeAdItem(com.torvanix.nativead.api.NativeAdHolder ad, String[] umengEvents) {
        this.nativeAd = ad;
        this.umengEvents = umengEvents;
        itemType = 77005;
    }

    public com.torvanix.nativead.api.NativeAdHolder getNativeAd() {
        return nativeAd;
    }

    public String[] getUmengEvents() {
        return umengEvents;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
