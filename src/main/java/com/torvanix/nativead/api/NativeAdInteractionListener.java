package com.torvanix.nativead.api;

/**
 * Callbacks for a rendered ad, each naming the TorvaNixNativeAdView involved.
 */
public interface NativeAdInteractionListener {
    void onAdShown(TorvaNixNativeAdView nativeAdView);

    void onAdClicked(TorvaNixNativeAdView nativeAdView, int click);

    void onAdLeftApp(TorvaNixNativeAdView nativeAdView);

    void onAdImpressed(TorvaNixNativeAdView nativeAdView);

    void onAdClosed(TorvaNixNativeAdView nativeAdView);
}
