package vip.qufenqian.sdk;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Loads the ads of one context. Every load answers once through its listener: the ad(s), or
 * onError with the ad network's code and message.
 */
public interface QFQAdLoader {

    void loadFeedAd(QFQAdSlot slot, @NonNull FeedAdListener listener);

    void loadDrawFeedAd(QFQAdSlot slot, @NonNull DrawFeedAdListener listener);

    void loadNativeAd(QFQAdSlot slot, @NonNull NativeAdListener listener);

    void loadBannerAd(QFQAdSlot slot, @NonNull BannerAdListener listener);

    void loadInteractionAd(QFQAdSlot slot, @NonNull InteractionAdListener listener);

    /** Asks the SDK's own (vipc) splash ads first, then the ad network. */
    void loadSplashAd(QFQAdSlot slot, @NonNull SplashAdListener listener, int timeout);

    void loadSplashAd(QFQAdSlot slot, @NonNull SplashAdListener listener);

    void loadRewardVideoAd(QFQAdSlot slot, @NonNull RewardVideoAdListener listener);

    void loadFullScreenVideoAd(QFQAdSlot slot, @NonNull FullScreenVideoAdListener listener);

    /** The failure callback that every load listener has. */
    interface ErrorListener {
        void onError(int code, String message);
    }

    interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<QFQFeedAd> ads);
    }

    interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<QFQDrawFeedAd> ads);
    }

    interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<QFQNativeAd> ads);
    }

    interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(QFQBannerAd ad);
    }

    interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(QFQInteractionAd ad);
    }

    interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(QFQSplashAd ad);
    }

    interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(QFQRewardVideoAd ad);

        void onRewardVideoCached();
    }

    interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(QFQFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
