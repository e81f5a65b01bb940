// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded reward video ad. No ad
// loads here, so no instance ever exists (and no reward is ever granted).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A reward video shown over an activity.
 */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    int getInteractionType();

    void showRewardVideoAd(Activity activity);

    void setShowDownLoadBar(boolean show);

    /**
     * Playback, reward and closing of the video.
     */
    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
