package vip.qufenqian.sdk;

/**
 * A feed (in-list) ad: a native ad that may play a video. Loaded by QFQAdLoader.loadFeedAd.
 */
public interface QFQFeedAd extends QFQNativeAd {

    void setVideoAdListener(VideoAdListener listener);

    /** Playback states of the ad's video. */
    interface VideoAdListener {
        void onVideoLoad(QFQFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(QFQFeedAd ad);

        void onVideoAdPaused(QFQFeedAd ad);

        void onVideoAdContinuePlay(QFQFeedAd ad);
    }
}
