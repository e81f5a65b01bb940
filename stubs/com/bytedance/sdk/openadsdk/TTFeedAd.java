// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded feed ad, which may hold a
// video. No ad loads here, so no instance ever exists.
package com.bytedance.sdk.openadsdk;

/**
 * A native ad shown in a feed.
 */
public interface TTFeedAd extends TTNativeAd {
    void setVideoAdListener(VideoAdListener listener);

    /**
     * Playback of the feed ad's video.
     */
    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
