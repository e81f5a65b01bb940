// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core): times one unit group's
// request; base of the in-tree NativeAdTimer.
package com.torvanix.core;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.api.AdditionInfo;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.entity.AdCacheInfo;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.strategy.PlaceStrategy;

/**
 * Counts down a unit group's timeout; when it runs out the request counts as failed.
 */
public abstract class AdRequestTimer extends CountDownTimer {
    protected final PlaceStrategy.UnitGroupInfo requestInfo;
    protected final TrackingInfo trackingInfo;
    private boolean done;

    public AdRequestTimer(long millisInFuture, long countDownInterval, PlaceStrategy.UnitGroupInfo request, TrackingInfo trackingInfo) {
        super(millisInFuture, countDownInterval);
        this.requestInfo = request;
        this.trackingInfo = trackingInfo;
    }

    /**
     * Starts the adapter's request; the manager calls it for each adapter it creates.
     */
    protected abstract void startLoad(Context context, long timestamp, BaseAdAdapter adapter);

    @Override
    public void onFinish() {
        onRequestFailed(null, AdditionInfo.createError(AdditionInfo.TIMEOUT, "", ""));
    }

    /**
     * The adapter loaded in time: its ad is cached under the placement.
     */
    protected void onRequestLoaded(Context context, long timestamp, BaseAdAdapter adapter, Object ad) {
        if (done) {
            return;
        }
        done = true;
        cancel();
        if (trackingInfo != null) {
            AdCacheManager.getInstance().putCache(trackingInfo.getPlacementId(), new AdCacheInfo(adapter, ad));
        }
    }

    protected void onRequestFailed(BaseAdAdapter adapter, AdError error) {
        if (done) {
            return;
        }
        done = true;
        cancel();
        Log.d("TorvaNixRequestTimer", "request failed: " + error);
    }
}
