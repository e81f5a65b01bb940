// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.impression): counts shows per
// placement and ad source.
package com.torvanix.impression;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory show counts keyed by placement and ad source.
 */
public final class ImpressionCounter {
    private static ImpressionCounter instance;

    private final Map<String, Integer> counts = new HashMap<>();

    private ImpressionCounter() {
    }

    public static synchronized ImpressionCounter getInstance(Context context) {
        if (instance == null) {
            instance = new ImpressionCounter();
        }
        return instance;
    }

    public synchronized void increase(String placementId, String adSourceId) {
        String key = placementId + "_" + adSourceId;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }
}
