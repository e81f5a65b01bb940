package vip.qufenqian.sdk;

import android.app.Activity;

/**
 * A reward video: the user watches it to the end to earn the reward. Loaded by
 * QFQAdLoader.loadRewardVideoAd.
 */
public interface QFQRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(QFQAppDownloadListener listener);

    int getInteractionType();

    void showRewardVideoAd(Activity activity);

    /** Shows the video and reports its events under the given task and action ids. */
    void showRewardVideoAd(Activity activity, String taskId, String actionId);

    void setShowDownLoadBar(boolean show);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /** The ad network's answer whether the reward is earned. */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
