// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core): the loader of one ad
// request, base of the in-tree splash and native loaders. No ad network adapter ships with this
// build, so every request ends in "no fill".
package com.torvanix.core;

import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.api.AdditionInfo;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.entity.AdCacheInfo;
import com.torvanix.strategy.PlaceStrategy;
import com.torvanix.strategy.PlacementStrategy;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads the ad sources of one request and reports the outcome. Splash loaders are told through
 * onLoaded/onLoadFailed, native loaders through notifyLoaded/notifyLoadFailed (the default
 * onLoaded/onLoadFailed pass on to them).
 */
public abstract class AdLoader {
    protected final Context context;
    protected final Context applicationContext;
    /** The context the loader was made with (an Activity for splash ads). */
    protected final WeakReference<Context> activityRef;
    protected final WeakReference<Context> contextRef;
    protected String placementId;
    protected String requestId;
    protected PlaceStrategy placeStrategy;
    private boolean released;

    protected AdLoader(Context context) {
        this.context = context;
        this.applicationContext = context != null ? context.getApplicationContext() : null;
        this.activityRef = new WeakReference<>(context);
        this.contextRef = activityRef;
    }

    /**
     * Starts a splash request over the placement's ad sources.
     */
    protected void loadAdSources(String placementId, String requestId, PlacementStrategy strategy,
                                 List<PlacementStrategy.AdSource> sources) {
        this.placementId = placementId;
        this.requestId = requestId;
        // No adapter class exists for any source, so nothing can load.
        onAdapterLoadFailed(null, AdditionInfo.createError(AdditionInfo.NO_FILL, "", ""));
    }

    /**
     * Starts a native request over the placement's unit groups.
     */
    protected void startLoadAds(String placementId, String requestId, PlaceStrategy strategy,
                                List<PlaceStrategy.UnitGroupInfo> groups) {
        this.placementId = placementId;
        this.requestId = requestId;
        this.placeStrategy = strategy;
        onAdapterLoadFailed(null, AdditionInfo.createError(AdditionInfo.NO_FILL, "", ""));
    }

    /**
     * Splash hook: starts the given adapter for its source. The base calls it for each adapter it
     * creates (none here).
     */
    public void loadAdapter(BaseAdAdapter adapter, PlacementStrategy.AdSource adSource) {
    }

    /**
     * Native hook: starts the given adapter for its unit group (never called here, see
     * loadAdapter).
     */
    public void requestAdapter(BaseAdAdapter adapter, PlaceStrategy.UnitGroupInfo group) {
    }

    public void onLoaded() {
        notifyLoaded();
    }

    public void onLoadFailed(AdError error) {
        notifyLoadFailed(error);
    }

    public void notifyLoaded() {
    }

    public void notifyLoadFailed(AdError error) {
    }

    /**
     * An adapter loaded an ad: it is cached under the placement and the request counts as loaded.
     */
    public void onAdapterLoaded(BaseAdAdapter adapter, Object ad) {
        if (released) {
            return;
        }
        AdCacheManager.getInstance().putCache(placementId, new AdCacheInfo(adapter, ad));
        onLoaded();
    }

    public void onAdapterLoadFailed(BaseAdAdapter adapter, AdError error) {
        if (released) {
            return;
        }
        onLoadFailed(error);
    }

    /**
     * Stops reporting: later adapter results are dropped.
     */
    public void release() {
        released = true;
    }
}
