// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core): the per-placement load
// manager, base of the in-tree NativeAdCache. No strategy server is reachable, so every load ends
// in "no fill".
package com.torvanix.core;

import android.content.Context;

import com.torvanix.api.AdditionInfo;
import com.torvanix.core.common.SdkContext;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.nativead.loader.StrategyCallback;
import com.torvanix.strategy.PlaceStrategy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One manager per placement; it fetches the placement's strategy and starts a loader per request.
 */
public abstract class AdLoadManager {
    private static final Map<String, AdLoadManager> instances = new HashMap<>();

    protected final String placementId;
    protected Context applicationContext;
    protected WeakReference<Context> contextRef;
    /** Loaders by request id. */
    protected final Map<String, AdLoader> loaderMap = new HashMap<>();
    protected AdLoader currentLoader;
    protected AdRequestTimer countDownTimer;

    protected AdLoadManager(Context context, String placementId) {
        this.placementId = placementId;
        refreshContext(context);
    }

    public static synchronized AdLoadManager getInstance(String placementId) {
        return instances.get(placementId);
    }

    public static synchronized void putInstance(String placementId, AdLoadManager manager) {
        instances.put(placementId, manager);
    }

    public void refreshContext(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.applicationContext = context.getApplicationContext();
    }

    /**
     * Loads the placement. Without a strategy there is no unit group to ask, so the callback hears
     * "no fill" on the main thread.
     */
    protected void loadPlacementAd(Context context, String format, String placementId, Map<String, String> localMap,
                                   final StrategyCallback callback) {
        SdkContext.getInstance().runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onLoadFailed(AdditionInfo.createError(AdditionInfo.NO_FILL, "", ""));
            }
        }, 0);
    }

    /**
     * Starts the timer of one unit group's request.
     */
    public abstract void startRequestTimer(PlaceStrategy.UnitGroupInfo request, TrackingInfo trackingInfo);
}
