/*
 * AdRequestTimer for native unit groups. startLoad looks up the placement strategy by the tracking
 * info's placement id, then requests the adapter through NativeAdRequestHelper with this timer's
 * extras. Success goes to onRequestLoaded with the start timestamp, and failure goes to
 * onRequestFailed. NativeAdCache sets extras before it starts the timer.
 */
package com.torvanix.nativead.loader;

import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.core.AdRequestTimer;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.nativead.loader.request.NativeAdRequestHelper;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.nativead.unitgroup.api.CustomNativeListener;
import com.torvanix.strategy.PlaceStrategy;
import com.torvanix.strategy.PlaceStrategyManager;

import java.util.Map;

/**
 * Native ad countdown class
 */
public final class NativeAdTimer extends AdRequestTimer {

    Map<String, Object> extras;

    public NativeAdTimer(long millisInFuture, long countDownInterval, PlaceStrategy.UnitGroupInfo request, TrackingInfo trackingInfo) {
        super(millisInFuture, countDownInterval, request, trackingInfo);
    }

    @Override
    public final void onTick(long tillFinish) {

    }

    @Override
    protected final void startLoad(Context context, final long timestamp, BaseAdAdapter baseAd) {
        // The application context is used for the strategy lookup and the loaded callback, while
        // the request itself gets the context that was passed in.
        final Context appContext = context.getApplicationContext();
        final PlaceStrategy tkInfo = PlaceStrategyManager.getInstance(appContext).getPlaceStrategy(trackingInfo.getPlacementId());
        // baseAd is cast without a check, so startLoad must only receive CustomNativeAdapter
        // instances.
        NativeAdRequestHelper.requestNativeAd(context, (CustomNativeAdapter) baseAd, tkInfo, requestInfo, extras, new CustomNativeListener() {
            @Override
            public void onNativeAdLoaded(CustomNativeAdapter finalAd, CustomNativeAd adaptiveAd) {
                NativeAdTimer.this.onRequestLoaded(appContext, timestamp, finalAd, adaptiveAd);
            }

            @Override
            public void onNativeAdFailed(CustomNativeAdapter finalAd, AdError errorCode) {
                NativeAdTimer.this.onRequestFailed(finalAd, errorCode);
            }
        });

    }
}
