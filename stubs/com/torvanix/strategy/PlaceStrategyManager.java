// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.strategy): holds the strategy of
// each native placement. No strategy server is reachable here, so no placement has one.
package com.torvanix.strategy;

import android.content.Context;

/**
 * Native placement strategies by placement id.
 */
public final class PlaceStrategyManager {
    private static PlaceStrategyManager instance;

    private PlaceStrategyManager() {
    }

    public static synchronized PlaceStrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlaceStrategyManager();
        }
        return instance;
    }

    /**
     * The placement's strategy, or null when none was fetched (always here: nothing is fetched).
     */
    public PlaceStrategy getPlaceStrategy(String placementId) {
        return null;
    }
}
