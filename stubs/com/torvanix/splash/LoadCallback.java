// Plain stand-in for the Torvanix mediation SDK core: the callback of BaseAdManager.startRequest,
// implemented by the in-tree SplashAdController.
package com.torvanix.splash;

import com.torvanix.api.AdError;
import com.torvanix.strategy.PlacementStrategy;

import java.util.List;

/**
 * Outcome of a placement request: the load starts over the strategy's sources, then loads or
 * fails.
 */
public interface LoadCallback {
    void onStartLoad(String requestId, PlacementStrategy adConfig, List<PlacementStrategy.AdSource> serviceList);

    void onLoaded();

    void onFailed(AdError adError);
}
