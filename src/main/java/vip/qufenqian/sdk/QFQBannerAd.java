package vip.qufenqian.sdk;

import android.view.View;

/**
 * A banner ad: a ready view that the caller places. Loaded by QFQAdLoader.loadBannerAd.
 */
public interface QFQBannerAd {

    View getBannerView();

    void setBannerInteractionListener(AdInteractionListener listener);

    void setDownloadListener(QFQAppDownloadListener listener);

    int getInteractionType();

    void setShowDislikeIcon(QFQAdDislike.DislikeInteractionCallback listener);

    QFQAdDislike getDislikeDialog(QFQAdDislike.DislikeInteractionCallback listener);

    void setSlideIntervalTime(int interval);

    /** Clicks and shows of the banner view; type is the ad's interaction type. */
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
