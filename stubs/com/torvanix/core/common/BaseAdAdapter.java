// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.common): the base of every
// ad network adapter (splash, native, interstitial, reward video).
package com.torvanix.core.common;

import com.torvanix.api.AdTracker;
import com.torvanix.core.entity.TrackingInfo;

/**
 * One ad network's adapter for one ad source; it carries the tracking ids of the request that
 * created it.
 */
public abstract class BaseAdAdapter {
    protected TrackingInfo trackingInfo;

    /**
     * True when a loaded ad is ready to show.
     */
    public abstract boolean isAdReady();

    /**
     * Releases the loaded ad and its views.
     */
    public abstract void clean();

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    /**
     * Logs an event of this adapter's ad under its placement and ad type.
     */
    public void log(String action, String status, String extra) {
        String placementId = trackingInfo != null ? trackingInfo.getPlacementId() : null;
        String adType = trackingInfo != null ? trackingInfo.getAdType() : null;
        AdTracker.track(placementId, adType, action, status, extra);
    }
}
