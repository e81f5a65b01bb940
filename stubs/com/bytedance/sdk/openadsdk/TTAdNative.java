// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad loader. Every load
// reports "no ad" through the listener's onError, posted on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Loads the ads of one context.
 */
public class TTAdNative {
    /** Error code of a load that no ad filled. */
    public static final int ERROR_NO_AD = 20001;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        reportNoAd(adSlot, listener);
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        reportNoAd(adSlot, listener);
    }

    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        reportNoAd(adSlot, listener);
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        reportNoAd(adSlot, listener);
    }

    public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
        reportNoAd(adSlot, listener);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        reportNoAd(adSlot, listener);
    }

    /**
     * Like loadSplashAd(AdSlot, SplashAdListener); the answer comes well within the timeout.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMillis) {
        // The timeout is ignored and onTimeout is never called in this stub, whereas the Pangle
        // SDK calls onTimeout when a splash load runs past it.
        reportNoAd(adSlot, listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        reportNoAd(adSlot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        reportNoAd(adSlot, listener);
    }

    private void reportNoAd(final AdSlot adSlot, final ErrorListener listener) {
        // Every load ends here, so in this stub no ad is ever delivered: only onError with
        // ERROR_NO_AD, posted on the main looper. The Pangle SDK instead requests ads for the slot
        // and can answer through the type's load callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ERROR_NO_AD, "no ad for code id " + (adSlot != null ? adSlot.getCodeId() : null));
                }
            }
        });
    }

    /**
     * The failure callback that every load listener has.
     */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
