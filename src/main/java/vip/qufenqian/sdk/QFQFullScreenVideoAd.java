package vip.qufenqian.sdk;

import android.app.Activity;

/**
 * A full-screen video ad that the user may skip. Loaded by QFQAdLoader.loadFullScreenVideoAd.
 */
public interface QFQFullScreenVideoAd {

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void setDownloadListener(QFQAppDownloadListener listener);

    int getInteractionType();

    void showFullScreenVideoAd(Activity activity);

    /** Shows the video and reports its events under the given reward name and amount. */
    void showFullScreenVideoAd(Activity activity, String rewardName, String rewardAmount);

    void setShowDownLoadBar(boolean show);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
