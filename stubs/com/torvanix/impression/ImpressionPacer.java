// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.impression): remembers when a
// placement and an ad source were last shown.
package com.torvanix.impression;

import java.util.HashMap;
import java.util.Map;

/**
 * Last show times (epoch milliseconds) of placements and of ad sources within them.
 */
public final class ImpressionPacer {
    private static ImpressionPacer instance;

    private final Map<String, Long> lastShown = new HashMap<>();

    private ImpressionPacer() {
    }

    public static synchronized ImpressionPacer getInstance() {
        if (instance == null) {
            instance = new ImpressionPacer();
        }
        return instance;
    }

    public synchronized void markPlacementShown(String placementId) {
        lastShown.put(placementId, System.currentTimeMillis());
    }

    public synchronized void markAdSourceShown(String placementId, String adSourceId) {
        lastShown.put(placementId + "_" + adSourceId, System.currentTimeMillis());
    }
}
