/*
 * Wraps a feed ad as a list row whose item type depends on the ad's image mode.
 */
package cn.pririrex.www.entities.a;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TTFeedAdItem implements MultiItemEntity {
    private TTFeedAd ttFeedAd;

    public TTFeedAdItem(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    @Override
    public int getItemType() {
        // Mode 3 gives 77003, mode 4 gives 77004, and any other mode gives 77002. The wrapped ad
        // must be non-null.
        switch (ttFeedAd.getImageMode()) {
            case 3:
                return 77003;
            case 4:
                return 77004;
            default:
                return 77002;
        }
    }

}
