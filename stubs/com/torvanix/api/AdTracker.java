// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.api): the SDK's event log.
// There is no reporting server here, so events go to logcat only.
package com.torvanix.api;

import android.util.Log;

/**
 * Records SDK events (request, load, show, click, close) of a placement.
 */
public final class AdTracker {
    private static final String TAG = "TorvaNixTracker";

    private AdTracker() {
    }

    /**
     * Logs one event: the ad format (Const.LogKey.SPLASH, NATIVE ...), the action, its status and
     * any extra text.
     */
    public static void track(String placementId, String adType, String action, String status, String extra) {
        Log.d(TAG, "placement=" + placementId + " type=" + adType + " action=" + action
                + " status=" + status + " extra=" + extra);
    }
}
