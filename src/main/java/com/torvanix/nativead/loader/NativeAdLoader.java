/*
 * AdLoader for native unit groups. fillCache hands the request list to AdLoader.startLoadAds; the
 * requestAdapter override forwards only CustomNativeAdapter instances to NativeAdRequestHelper,
 * with trackingListener as the callback. On success the listener adds the ad title and ad type to
 * the adapter's TrackingInfo, gives the ad its network type and a cache id, and schedules an
 * ImpressionReporter. It then reports to AdLoader via onAdapterLoaded, and failures go to
 * onAdapterLoadFailed. notifyLoaded and notifyLoadFailed post to the main thread and call
 * adListener, which NativeAdCache sets.
 */
package com.torvanix.nativead.loader;

import android.content.Context;
import android.text.TextUtils;

import com.torvanix.api.AdError;
import com.torvanix.core.AdLoader;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.common.SdkContext;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.core.utils.HashUtils;
import com.torvanix.core.utils.task.TaskManager;
import com.torvanix.nativead.api.NativeAdRequestListener;
import com.torvanix.nativead.loader.request.NativeAdRequestHelper;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.nativead.unitgroup.api.CustomNativeListener;
import com.torvanix.strategy.PlaceStrategy;

import java.util.List;
import java.util.Map;

/**
 * Native ad loading class
 */
public final class NativeAdLoader extends AdLoader {
    NativeAdRequestListener adListener;
    Map<String, Object> extras;


    protected NativeAdLoader(Context context) {
        super(context);
    }

    protected final void fillCache(String placementId, String requestId, PlaceStrategy tkInfo, List<PlaceStrategy.UnitGroupInfo> requests) {
        super.startLoadAds(placementId, requestId, tkInfo, requests);
    }

    @Override
    public final void requestAdapter(BaseAdAdapter baseAd, PlaceStrategy.UnitGroupInfo request) {
        // Adapters of any other type get no request and no callback from this method.
        if (baseAd instanceof CustomNativeAdapter) {
            NativeAdRequestHelper.requestNativeAd(contextRef.get(), (CustomNativeAdapter) baseAd, placeStrategy, request, extras, trackingListener);
        }
    }

    private CustomNativeListener trackingListener = new CustomNativeListener() {
        @Override
        public void onNativeAdLoaded(CustomNativeAdapter baseAd, CustomNativeAd adaptiveAd) {
            // A null adapter or ad skips the tracking updates but still falls through to
            // onAdapterLoaded below.
            if (baseAd != null && adaptiveAd != null && (adaptiveAd instanceof CustomNativeAd)) {
                if (baseAd.getTrackingInfo() != null) {
                    TrackingInfo trackingInfo = baseAd.getTrackingInfo();
                    String title = adaptiveAd.getTitle();
                    // An empty or null title leaves any title already in the tracking info
                    // unchanged.
                    if (!TextUtils.isEmpty(title)) {
                        trackingInfo.title = title;
                    }
                    String subTitle = "";
                    if (!TextUtils.isEmpty(subTitle)) {
                        trackingInfo.subTitle = subTitle;
                    }
                    String desc = "";
                    if (!TextUtils.isEmpty(desc)) {
                        trackingInfo.description = desc;
                    }

                    String adUnitId = trackingInfo.getPlacementId();
                    String requestId = trackingInfo.getRequestId();
                    trackingInfo.setAdType(adaptiveAd.getAdType());
                    adaptiveAd.setNetworkType(trackingInfo.getNetworkType());
                    // The hashed text joins the title, request id, placement id and current time,
                    // so two loads of the same title get different ids; a null title adds the text
                    // null.
                    adaptiveAd.setAdCacheId(HashUtils.hash(adaptiveAd.getTitle() + requestId + adUnitId + System.currentTimeMillis()));
                    NativeAdManager manager = NativeAdManager.getInstance();
                    Context context = NativeAdLoader.this.applicationContext;
                    TrackingInfo impressionTrackingInfo = baseAd.getTrackingInfo();
                    if (adaptiveAd != null && impressionTrackingInfo != null) {
                        // Store the ad's details shortly after it has loaded
                        TaskManager.getInstance().runDelayed(new ImpressionReporter(manager, adaptiveAd, impressionTrackingInfo, context), 500L);
                    }
                }
            }

            // Reached for every load result, including a null ad, so AdLoader always receives the
            // outcome.
            NativeAdLoader.this.onAdapterLoaded(baseAd, adaptiveAd);
        }

        @Override
        public void onNativeAdFailed(CustomNativeAdapter baseAd, final AdError errorCode) {
            NativeAdLoader.this.onAdapterLoadFailed(baseAd, errorCode);
        }
    };

    @Override
    public final void notifyLoaded() {
        // Results are posted to the main thread and adListener is read there, so a null listener
        // just drops the result.
        SdkContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public final void notifyLoadFailed(final AdError errorCode) {
        SdkContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoadFailed(errorCode);
                }
            }
        });
    }
}
