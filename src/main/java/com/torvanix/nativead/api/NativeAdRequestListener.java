package com.torvanix.nativead.api;

/**
 * Load a listener interface.
 */
public interface NativeAdRequestListener {
    /**
     * TorvaNixNativeAd delivers both callbacks on the main thread.
     */
    public void onAdLoaded();

    public void onAdLoadFailed(com.torvanix.api.AdError error);

}
