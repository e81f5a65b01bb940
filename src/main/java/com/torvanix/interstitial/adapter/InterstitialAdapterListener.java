/*
 * Callbacks an InterstitialAdapter raises over its lifecycle; each one passes the adapter itself
 * so one listener can tell several adapters apart, and both failure callbacks carry an AdError.
 */
package com.torvanix.interstitial.adapter;

import com.torvanix.api.AdError;

public interface InterstitialAdapterListener {
    void onAdLoaded(InterstitialAdapter adapter);

    void onAdLoadFailed(InterstitialAdapter adapter, AdError adError);

    void onAdShown(InterstitialAdapter adapter);

    void onAdShowFailed(InterstitialAdapter adapter, AdError adError);

    void onAdClicked(InterstitialAdapter adapter);

    void onAdClosed(InterstitialAdapter adapter);

    void onAdVideoStart(InterstitialAdapter adapter);

    void onAdVideoEnd(InterstitialAdapter adapter);
}
