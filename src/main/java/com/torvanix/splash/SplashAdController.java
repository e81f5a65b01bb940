/*
 * Keeps one splash manager per placement and turns a request into a SplashAdView load. getInstance
 * fetches or registers the manager and rebinds it to the current activity. loadSplash then starts
 * a request whose callback builds a SplashAdView, hands it the ad sources and keeps it as the
 * loader that destroy releases.
 */
package com.torvanix.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torvanix.api.AdError;
import com.torvanix.core.BaseAdManager;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.splash.ui.SplashAdListener;
import com.torvanix.strategy.PlacementStrategy;

import java.util.List;
import java.util.Map;

public final class SplashAdController extends BaseAdManager {

    private SplashAdController(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Reuses the registered manager for the placement unless it is absent or of another type, in
     * which case a new one replaces it; the activity is reset on every call, including reuse.
     */
    public static SplashAdController getInstance(Activity activity, String placementId) {
        BaseAdManager instance = getManager(placementId);
        if (instance == null || !(instance instanceof SplashAdController)) {
            instance = new SplashAdController(activity, placementId);
            putManager(placementId, instance);
        }
        instance.setActivity(activity);
        return (SplashAdController)instance;
    }

    public final void loadSplash(final ViewGroup container, final View skipView, final long timeout, Map<String, String> extras, final SplashAdListener listener) {
        startRequest(context, "", placementId, extras, new LoadCallback() {
            @Override
            public final void onStartLoad(String requestId, PlacementStrategy adConfig, List<PlacementStrategy.AdSource> serviceList) {
                // A fresh view is made per request and given the listener before startLoad, so
                // callbacks raised during loading already reach it; storing it in adLoader lets
                // destroy release it.
                SplashAdView splashAdView = new SplashAdView((Activity)activityRef.get());
                splashAdView.listener = listener;
                splashAdView.startLoad(container, skipView, timeout, placementId, requestId, adConfig, serviceList);
                adLoader = splashAdView;
            }

            @Override
            public final void onLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public final void onFailed(AdError adError) {
                if (listener != null) {
                    listener.onAdFailed(adError);
                }
            }
        });
    }

    @Override
    public final void handleAdSource(PlacementStrategy.AdSource adSource, TrackingInfo trackingInfo) {
    }
    /**
     * Releases only the loader from the latest request; does nothing if no request has reached
     * onStartLoad.
     */
    public final void destroy() {
        if (adLoader != null) {
            adLoader.release();
        }
    }
}
