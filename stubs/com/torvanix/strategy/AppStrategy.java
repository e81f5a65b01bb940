// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.strategy): app-wide settings
// that the strategy server would send.
package com.torvanix.strategy;

/**
 * App-wide ad settings.
 */
public class AppStrategy {
    /** How long a splash load may take before it counts as failed, in milliseconds. */
    private long splashTimeout = 5000;

    public long getSplashTimeout() {
        return splashTimeout;
    }
}
