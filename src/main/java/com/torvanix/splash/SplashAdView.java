/*
 * Drives one splash request: loads the placement's ad sources through the base loader, hands each
 * splash adapter to SplashAdLoader with the container and skip view, and turns adapter callbacks
 * into SplashAdListener calls. Once an ad is shown, a countdown starting at the timeout ticks the
 * listener about once a second and ends the ad as a skip. The skip view's click handler and the
 * countdown share the finished flag, so whichever comes first logs the close and reports the skip,
 * and the other then does nothing.
 */
package com.torvanix.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torvanix.api.AdError;
import com.torvanix.core.AdLoader;
import com.torvanix.core.common.BaseAdAdapter;
import com.torvanix.core.common.Const;
import com.torvanix.core.common.SdkContext;
import com.torvanix.core.event.AgentEventManager;
import com.torvanix.core.model.LoadedAdInfo;
import com.torvanix.core.entity.TrackingInfo;
import com.torvanix.impression.ImpressionCounter;
import com.torvanix.impression.ImpressionPacer;
import com.torvanix.splash.loader.SplashAdLoader;
import com.torvanix.splash.adapter.BaseSplashAdapter;
import com.torvanix.splash.ui.SplashAdListener;
import com.torvanix.strategy.PlacementStrategy;

import java.util.List;

public final class SplashAdView extends AdLoader {
    SplashAdListener listener;
    private BaseSplashAdapter currentAd;
    /**
     * Starts false for each view; once true, further skip clicks and countdown expiry are ignored.
     */
    boolean finished;


    protected SplashAdView(Context context) {
        super(context);
    }

    @Override
    public final void onLoaded() {
        SdkContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public final void onLoadFailed(final AdError adError) {
        SdkContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (container != null) {
                    container.setVisibility(View.INVISIBLE);
                }
                if (currentAd != null) {
                    currentAd.clean();
                }
                if (listener != null) {
                    listener.onAdFailed(adError);
                }
            }
        });
    }

    @Override
    public final void loadAdapter(BaseAdAdapter adapter, PlacementStrategy.AdSource adSource) {
        // Only splash adapters with a live Activity are loaded; in any other case this returns
        // without raising a callback.
        if ((adapter instanceof BaseSplashAdapter) && (activityRef.get() instanceof Activity)) {
            SplashAdLoader.load((Activity)activityRef.get(), container, skipView, (BaseSplashAdapter) adapter, adSource, adListener);
        }
    }


    private View skipView;
    /**
     * Bridges adapter callbacks into the base loader's bookkeeping and the outer listener.
     */
    private com.torvanix.splash.adapter.SplashAdListener adListener = new com.torvanix.splash.adapter.SplashAdListener() {
        @Override
        public final void onAdLoaded(BaseSplashAdapter adapter) {
            // Remembered so a later skip or load failure can log against it or clean it; the click
            // handler is attached inside runOnMainThread because it touches a view.
            currentAd = adapter;
            onAdapterLoaded(adapter, (LoadedAdInfo) null);
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (skipView != null) {
                        skipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                if (!finished) {
                                    finished = true;
                                    if (currentAd != null && currentAd.getTrackingInfo() != null) {
                                        currentAd.log(Const.LogKey.CLOSE, Const.LogKey.SUCCESS, "");
                                        currentAd.getTrackingInfo();
                                    }
                                    if (listener != null) {
                                        listener.onAdSkipped();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public final void onAdLoadFailed(BaseSplashAdapter adapter, final AdError adError) {
            onAdapterLoadFailed(adapter, adError);
        }

        @Override
        public final void onAdShown(BaseSplashAdapter adapter) {
            // Show events and the show log are sent for any non-null adapter, but impression
            // counts and pacing are updated only when tracking info is present.
            TrackingInfo trackingInfo = null;
            if (adapter != null) {
                trackingInfo = adapter.getTrackingInfo();
                AgentEventManager.getInstance(context).sendEvent(4, trackingInfo);
                adapter.log(Const.LogKey.SHOW, Const.LogKey.SUCCESS, "");
                AgentEventManager.getInstance(context).sendEvent(13, trackingInfo);
            }
            if (listener != null) {
                listener.onAdShown();
            }
            SplashAdView view = SplashAdView.this;
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onAdTick(remainingMillis);
                    }
                }
            });
            // The first tick reports the full remaining time at once, then each wait is at most a
            // second; with a 3500 ms timeout the ticks report 3500, 2500, 1500 and 500, the last
            // wait is 500 ms, and the ad ends after 3500 ms.
            long nextDelay = view.remainingMillis < 1000 ? view.remainingMillis : 1000;
            SdkContext.getInstance().runOnMainThreadDelayed(view.tickRunnable, nextDelay);
            if (trackingInfo != null) {
                ImpressionCounter.getInstance(context).increase(placementId, trackingInfo.getAdSourceId());
                ImpressionPacer.getInstance().markPlacementShown(placementId);
                ImpressionPacer.getInstance().markAdSourceShown(placementId, trackingInfo.getAdSourceId());
            }
        }

        @Override
        public final void onAdClosed(BaseSplashAdapter adapter) {

            // Sends close event 6 and logs the close for a non-null adapter, then reports the
            // close to the listener as a skip.
            if (adapter != null) {
                TrackingInfo trackingInfo = adapter.getTrackingInfo();
                AgentEventManager.getInstance(context).sendEvent(6, trackingInfo);
                adapter.log(Const.LogKey.CLOSE, Const.LogKey.SUCCESS, "");
            }
            if (listener != null) {
                listener.onAdSkipped();
            }

        }
    };

    long remainingMillis;
    private ViewGroup container;
    /**
     * The fields are set before loadAdSources because loadAdapter passes container and skipView to
     * each adapter, and the countdown later starts from remainingMillis.
     */
    protected final void startLoad(ViewGroup container, View skipView, long timeout, String placementId, String requestId, PlacementStrategy adConfig, List<PlacementStrategy.AdSource> serviceList) {
        this.remainingMillis = timeout;
        this.container = container;
        this.skipView = skipView;
        super.loadAdSources(placementId, requestId, adConfig, serviceList);
    }

    // Counts the display time down once per second; when it runs out the ad ends as if skipped.
    Runnable tickRunnable = new Runnable() {
        @Override
        public final void run() {
            // Subtracts a full second even when the last wait was shorter, so a remainder under
            // 1000 drops to zero or below and ends the countdown.
            remainingMillis -= 1000;
            if (remainingMillis > 0) {
                if (listener != null) {
                    listener.onAdTick(remainingMillis);
                }
                long nextDelay = remainingMillis < 1000 ? remainingMillis : 1000;
                SdkContext.getInstance().runOnMainThreadDelayed(tickRunnable, nextDelay);
                return;
            }
            if (!finished) {
                finished = true;
                if (currentAd != null && currentAd.getTrackingInfo() != null) {
                    currentAd.log(Const.LogKey.CLOSE, Const.LogKey.SUCCESS, "");
                    currentAd.getTrackingInfo();
                }
                if (listener != null) {
                    listener.onAdSkipped();
                }
            }
        }
    };
}
