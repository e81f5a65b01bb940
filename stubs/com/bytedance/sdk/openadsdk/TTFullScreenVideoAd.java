// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded full-screen video ad. No ad
// loads here, so no instance ever exists.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A full-screen video shown over an activity.
 */
public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    int getInteractionType();

    void showFullScreenVideoAd(Activity activity);

    void setShowDownLoadBar(boolean show);

    /**
     * Playback and closing of the video.
     */
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
