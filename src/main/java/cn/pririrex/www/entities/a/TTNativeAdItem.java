/*
 * Wraps a native ad as a list row with the fixed item type 77300, which the adapter uses to pick
 * its layout.
 */
package cn.pririrex.www.entities.a;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TTNativeAdItem implements MultiItemEntity {
    private TTNativeAd ttNativeAd;

    public TTNativeAdItem(TTNativeAd ttNativeAd) {
        this.ttNativeAd = ttNativeAd;
    }


    public TTNativeAd getTtNativeAd() {
        return ttNativeAd;
    }

    @Override
    public int getItemType() {
        return 77300;
    }
}
