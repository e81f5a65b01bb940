// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.nativead.unitgroup): the base of
// every loaded native ad that the in-tree native classes render.
package com.torvanix.nativead.unitgroup;

import android.view.View;
import android.view.ViewGroup;

import com.torvanix.core.entity.TrackingInfo;

/**
 * A loaded native ad with the tracking ids of its request.
 */
public abstract class BaseNativeAd {
    protected TrackingInfo trackingInfo;

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    /**
     * Detaches the ad from a view it was rendered into before; a plain ad holds no view state.
     */
    public void clear(View view) {
    }

    /**
     * The network's own container that must wrap the rendered view, or null when the view is shown
     * as is.
     */
    public ViewGroup getCustomAdContainer() {
        return null;
    }
}
