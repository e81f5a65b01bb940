// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core): the per-placement ad
// manager, base of the in-tree SplashAdController. No strategy server is reachable, so every
// request ends in "no fill".
package com.torvanix.core;

import android.app.Activity;
import android.content.Context;

import com.torvanix.api.AdditionInfo;
import com.torvanix.core.common.SdkContext;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.splash.LoadCallback;
import com.torvanix.strategy.PlacementStrategy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One manager per placement; it fetches the placement's strategy and starts a loader per request.
 */
public abstract class BaseAdManager {
    private static final Map<String, BaseAdManager> managers = new HashMap<>();

    protected final Context context;
    protected final String placementId;
    protected WeakReference<Activity> activityRef;
    /** The loader of the latest request. */
    protected AdLoader adLoader;

    protected BaseAdManager(Context context, String placementId) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
    }

    public static synchronized BaseAdManager getManager(String placementId) {
        return managers.get(placementId);
    }

    public static synchronized void putManager(String placementId, BaseAdManager manager) {
        managers.put(placementId, manager);
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Starts a request for the placement. Without a strategy there is no ad source to ask, so the
     * callback hears "no fill" on the main thread.
     */
    protected void startRequest(Context context, String format, String placementId, Map<String, String> extras,
                                final LoadCallback callback) {
        SdkContext.getInstance().runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(AdditionInfo.createError(AdditionInfo.NO_FILL, "", ""));
            }
        }, 0);
    }

    /**
     * Handles one ad source of a started request.
     */
    public abstract void handleAdSource(PlacementStrategy.AdSource adSource, TrackingInfo trackingInfo);
}
