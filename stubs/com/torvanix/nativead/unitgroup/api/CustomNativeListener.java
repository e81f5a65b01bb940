// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.nativead.unitgroup.api): the
// result callback of a native adapter.
package com.torvanix.nativead.unitgroup.api;

import com.torvanix.api.AdError;

/**
 * Result of CustomNativeAdapter.loadNativeAd.
 */
public interface CustomNativeListener {
    void onNativeAdLoaded(CustomNativeAdapter adapter, CustomNativeAd ad);

    void onNativeAdFailed(CustomNativeAdapter adapter, AdError error);
}
