/*
 * Load coordinator for one placement, built on AdLoadManager. getInstance looks up the manager
 * registered for a placement id and replaces it with a new NativeAdCache if the entry is absent or
 * of another type, so TorvaNixNativeAd objects for one placement share its state. loadAd keeps the
 * extras and starts the strategy flow. When the strategy starts a load, it creates a
 * NativeAdLoader, files it under the request id and makes it the current loader. pollAd reads the
 * shared AdCacheManager, and startRequestTimer runs a NativeAdTimer for one unit group.
 */
package com.torvanix.nativead.loader;

import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.core.AdCacheManager;
import com.torvanix.core.AdLoadManager;
import com.torvanix.core.entity.AdCacheInfo;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.nativead.api.NativeAdRequestListener;
import com.torvanix.nativead.unitgroup.BaseNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.strategy.PlaceStrategy;

import java.util.List;
import java.util.Map;

/**
 * Native ad load manager, one instance per placement
 */
public class NativeAdCache extends AdLoadManager {
    public static final String TAG = NativeAdCache.class.getSimpleName();

    Map<String, Object> extras;

    public static NativeAdCache getInstance(Context context, String placementId) {
        AdLoadManager cache = AdLoadManager.getInstance(placementId);
        // The instanceof test replaces a manager of another ad format registered under the same
        // placement id.
        if (cache == null || !(cache instanceof NativeAdCache)) {
            NativeAdCache orderScheduler = new NativeAdCache(context, placementId);
            AdLoadManager.putInstance(placementId, orderScheduler);
            cache = orderScheduler;
        }

        // Runs on every lookup, so the shared instance uses the context of the latest caller.
        cache.refreshContext(context);

        return (NativeAdCache) cache;
    }

    private NativeAdCache(Context context, String placementId) {
        super(context, placementId);
    }

    /*
     * Returns the cached native ad of this placement, or null if none is usable
     */
    public final AdCacheInfo pollAd() {
        AdCacheInfo result = AdCacheManager.getInstance().getCache(placementId);
        // Only an entry whose ad is a BaseNativeAd and whose adapter is a CustomNativeAdapter is
        // returned, with the adapter's tracking info copied onto the ad; any other entry yields
        // null.
        if (result != null && (result.getAd() instanceof BaseNativeAd) && (result.getAdapter() instanceof CustomNativeAdapter)) {
            ((BaseNativeAd) result.getAd()).setTrackingInfo(result.getAdapter().getTrackingInfo());
        } else {
            result = null;
        }
        return result;
    }

    public final void loadAd(Map<String, Object> serviceExtras, Map<String, String> localMap, final NativeAdRequestListener listener) {
        // Stored on the shared instance; each loader and timer copies the value that is current
        // when it is created.
        this.extras = serviceExtras;
        loadPlacementAd(this.applicationContext, "0", placementId, localMap, new StrategyCallback() {
            @Override
            public void onStartLoad(String requestId, PlaceStrategy config, List<PlaceStrategy.UnitGroupInfo> requestList) {
                // Each started request gets its own NativeAdLoader, wired to this call's listener
                // and extras, before loading begins.
                NativeAdLoader adLoader = new NativeAdLoader((Context) contextRef.get());
                adLoader.adListener = listener;
                adLoader.extras = extras;
                adLoader.fillCache(placementId, requestId, config, requestList);
                loaderMap.put(requestId, adLoader);
                currentLoader = adLoader;
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(AdError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(error);
                }
            }
        });
    }

    @Override
    public final void startRequestTimer(PlaceStrategy.UnitGroupInfo request, TrackingInfo trackingInfo) {
        // The unit group's timeout is passed as both the duration and the interval.
        NativeAdTimer apiTimer = new NativeAdTimer(request.getTimeout(), request.getTimeout(), request, trackingInfo);
        apiTimer.extras = extras;
        // countDownTimer is the inherited field; assigning it replaces the reference to any
        // earlier timer.
        countDownTimer = apiTimer;
        countDownTimer.start();
    }
}
