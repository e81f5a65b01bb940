// Plain stand-in for the Torvanix mediation SDK core: the callback of
// AdLoadManager.loadPlacementAd, implemented by the in-tree NativeAdCache.
package com.torvanix.nativead.loader;

import com.torvanix.api.AdError;
import com.torvanix.strategy.PlaceStrategy;

import java.util.List;

/**
 * Outcome of a placement load: the load starts over the strategy's unit groups, then loads or
 * fails.
 */
public interface StrategyCallback {
    void onStartLoad(String requestId, PlaceStrategy config, List<PlaceStrategy.UnitGroupInfo> requestList);

    void onAdLoaded();

    void onLoadFailed(AdError error);
}
