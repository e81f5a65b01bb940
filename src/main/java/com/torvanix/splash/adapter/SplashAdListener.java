/*
 * Callbacks a splash adapter uses to report its load result, showing and closing, each naming the
 * adapter.
 */
package com.torvanix.splash.adapter;

public interface SplashAdListener {
    void onAdLoaded(BaseSplashAdapter adapter);

    void onAdLoadFailed(BaseSplashAdapter adapter, com.torvanix.api.AdError error);

    void onAdShown(BaseSplashAdapter adapter);

    void onAdClosed(BaseSplashAdapter adapter);
}
