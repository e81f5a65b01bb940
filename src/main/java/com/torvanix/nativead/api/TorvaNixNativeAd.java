/*
 * Public entry point for loading native ads of one placement. load() logs a start event and asks
 * the placement's shared NativeAdCache to load, passing internalListener, which reposts each
 * outcome to the main thread before calling the app's listener. getNativeAd() later takes a cached
 * ad from the same NativeAdCache and wraps it in a NativeAdHolder, unless the GDPR upload data
 * level is 2. extras goes to the loader as it is and stays null unless something in this package
 * sets it; config is created but not read here.
 */
package com.torvanix.nativead.api;

import android.content.Context;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.core.api.GdprManager;
import com.torvanix.core.common.SdkContext;
import com.torvanix.core.entity.AdCacheInfo;
import com.torvanix.nativead.loader.NativeAdCache;

import java.util.Map;

/**
 * Loads native ads of one placement
 */
public class TorvaNixNativeAd {
    Context context;

    NativeAdRequestListener listener;

    String unitId;

    NativeAdConfig config = new NativeAdConfig();

    NativeAdCache loader;

    Map<String, Object> extras;

    public TorvaNixNativeAd(Context context, String placementId, final NativeAdRequestListener listener) {
        this.context = context;
        this.unitId = placementId;
        this.listener = listener;

        // TorvaNixNativeAd objects for the same placement share one NativeAdCache.
        loader = NativeAdCache.getInstance(context, placementId);
    }

    /**
     * Load ad.
     */
    public void load() {
        com.torvanix.api.AdTracker.track(unitId, com.torvanix.core.common.Const.LogKey.NATIVE, com.torvanix.core.common.Const.LogKey.LOAD, com.torvanix.core.common.Const.LogKey.START, "");
        // internalListener is a field initializer, so it is already set when the constructor
        // returns and load() can be called at any point afterwards.
        loader.loadAd(extras, SdkContext.getInstance().getCustomMap(), internalListener);
    }

    /**
     * Forwards load results to the app's listener.
     */
    NativeAdRequestListener internalListener = new NativeAdRequestListener() {
        @Override
        public void onAdLoaded() {
            // Each result is posted to the main thread and the app's listener is read there, so
            // the listener seen is the one current at delivery time.
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A null app listener is allowed; the load result is then dropped.
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onAdLoadFailed(final AdError errorMessage) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoadFailed(errorMessage);
                    }
                }
            });
        }
    };

    /**
     * Returns a holder for a loaded ad, or null if none is available or data upload is forbidden.
     */
    public NativeAdHolder getNativeAd() {
        NativeAdHolder adHolder = null;
        // Level 2 blocks polling entirely, so no cached ad is taken from the loader while
        // uploading is forbidden.
        if (GdprManager.getInstance(context).getUploadDataLevel() == 2) {
            Log.e("TorvaNixNative", "Upload data level is FORBIDDEN, must called 'TorvaNixSDK.setGDPRUploadDataLevel' to set the level!");
        } else {
            // pollAd yields null when there is no cached entry or the entry is not a native ad
            // from a native adapter, and then this method returns null.
            AdCacheInfo ad = loader.pollAd();
            if (ad != null) {
                adHolder = new NativeAdHolder(context, unitId, ad);
            }

        }
        return adHolder;

    }
}
