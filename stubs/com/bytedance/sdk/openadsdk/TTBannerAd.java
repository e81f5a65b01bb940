// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded banner ad. No ad loads
// here, so no instance ever exists.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A banner ad and its view.
 */
public interface TTBannerAd {
    View getBannerView();

    void setBannerInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    int getInteractionType();

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    TTAdDislike getDislikeDialog(TTAdDislike.DislikeInteractionCallback callback);

    void setSlideIntervalTime(int intervalMillis);

    /**
     * Clicks and shows of the banner.
     */
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
