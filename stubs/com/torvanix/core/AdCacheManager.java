// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core): the cache of loaded ads
// by placement.
package com.torvanix.core;

import com.torvanix.core.entity.AdCacheInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the latest loaded ad of each placement.
 */
public final class AdCacheManager {
    private static AdCacheManager instance;

    private final Map<String, AdCacheInfo> cache = new HashMap<>();

    private AdCacheManager() {
    }

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * The cached ad of the placement, or null when none has loaded.
     */
    public synchronized AdCacheInfo getCache(String placementId) {
        return cache.get(placementId);
    }

    public synchronized void putCache(String placementId, AdCacheInfo info) {
        cache.put(placementId, info);
    }
}
