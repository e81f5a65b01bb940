// Plain stand-in for the Baidu Mobads SDK (com.baidu.mobads): the splash ad callbacks.
package com.baidu.mobads;

/**
 * Callbacks of a SplashAd.
 */
public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
