// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.strategy): holds the app
// strategy of each app id. No strategy server is reachable here, so each app gets the defaults.
package com.torvanix.strategy;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * App strategies by app id.
 */
public final class AppStrategyManager {
    private static AppStrategyManager instance;

    private final Map<String, AppStrategy> strategies = new HashMap<>();

    private AppStrategyManager() {
    }

    public static synchronized AppStrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppStrategyManager();
        }
        return instance;
    }

    /**
     * The strategy of the app; an app seen for the first time gets the default strategy.
     */
    public synchronized AppStrategy getAppStrategy(String appId) {
        AppStrategy strategy = strategies.get(appId);
        if (strategy == null) {
            strategy = new AppStrategy();
            strategies.put(appId, strategy);
        }
        return strategy;
    }
}
