// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.nativead.api): one loaded native
// ad handed out by TorvaNixNativeAd.getNativeAd(), rendered into a TorvaNixNativeAdView.
package com.torvanix.nativead.api;

import android.content.Context;
import android.view.View;

import com.torvanix.core.entity.AdCacheInfo;
import com.torvanix.nativead.unitgroup.BaseNativeAd;

/**
 * Renders its ad through a NativeAdViewBinder and reports shows and clicks to the interaction
 * listener.
 */
public class NativeAdHolder {
    final Context context;
    final String placementId;
    final BaseNativeAd nativeAd;
    private NativeAdInteractionListener listener;
    private boolean impressionRecorded;

    NativeAdHolder(Context context, String placementId, AdCacheInfo cacheInfo) {
        this.context = context;
        this.placementId = placementId;
        this.nativeAd = (BaseNativeAd) cacheInfo.getAd();
    }

    public void setNativeEventListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Has the binder create and fill an ad view (layout id 0: the binder picks its layout) and
     * shows it in the given container.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseNativeAd> void renderAdView(TorvaNixNativeAdView adView, NativeAdViewBinder<T> binder) {
        View view = binder.createView(context, 0);
        binder.bindView(view, (T) nativeAd);
        adView.render(this, view);
    }

    /**
     * Makes the rendered view clickable: a click counts as an ad click that leaves the app.
     */
    public void prepare(final TorvaNixNativeAdView adView) {
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(adView, 0);
                    listener.onAdLeftApp(adView);
                }
            }
        });
    }

    /**
     * Reports the show once, the first time the view is visible on screen.
     */
    void recordImpression(TorvaNixNativeAdView adView) {
        if (impressionRecorded) {
            return;
        }
        impressionRecorded = true;
        if (listener != null) {
            listener.onAdShown(adView);
        }
    }
}
