// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.event): sends numbered agent
// events (show, click ...) of an ad. There is no event server here, so events go to logcat only.
package com.torvanix.core.event;

import android.content.Context;
import android.util.Log;

import com.torvanix.core.entity.TrackingInfo;

/**
 * Reports agent events of loaded ads.
 */
public final class AgentEventManager {
    private static AgentEventManager instance;

    private AgentEventManager() {
    }

    public static synchronized AgentEventManager getInstance(Context context) {
        if (instance == null) {
            instance = new AgentEventManager();
        }
        return instance;
    }

    /**
     * Logs the event number with the ad's placement and ad source, when tracking info is known.
     */
    public void sendEvent(int eventType, TrackingInfo trackingInfo) {
        Log.d("TorvaNixAgentEvent", "event=" + eventType
                + (trackingInfo != null ? " placement=" + trackingInfo.getPlacementId() + " adSource=" + trackingInfo.getAdSourceId() : ""));
    }
}
