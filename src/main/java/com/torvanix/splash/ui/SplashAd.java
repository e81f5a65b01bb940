package com.torvanix.splash.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.torvanix.api.AdError;
import com.torvanix.api.AdTracker;
import com.torvanix.api.AdditionInfo;
import com.torvanix.core.common.Const;
import com.torvanix.core.common.SdkContext;
import com.torvanix.splash.SplashAdController;
import com.torvanix.strategy.AppStrategy;
import com.torvanix.strategy.AppStrategyManager;

public class SplashAd {
    ViewGroup container;
    long timeoutMillis;
    SplashAdController adController;
    boolean skipped;
    boolean finished;
    String placeId;
    SplashAdListener callback;

    /**
     *
     * @param activity   the activity that shows the advertisement
     * @param container  used to display the advertisement
     * @param view   can be a button or a TextView, use to allow user to skip the ad, this view will be set onclick listener
     * @param id   the placement id of the splash ad
     * @param listener   load and click callback, can be null
     * @param timeOut    the time out to show the advertisement
     */
    public SplashAd(Activity activity, ViewGroup container, View view, String id, SplashAdListener listener, long timeOut) {
        if (activity != null && container != null && view != null) {
            if (timeOut <= 3000) {
                timeoutMillis = 3000;
            } else if (timeOut >= 5000) {
                timeoutMillis = 5000;
            } else {
                timeoutMillis = timeOut;
            }
            this.container = container;
            this.skipped = false;
            this.placeId = id;
            this.callback = listener;
            this.adController = SplashAdController.getInstance(activity, id);
            adController.loadSplash(container, view, timeoutMillis, SdkContext.getInstance().getCustomMap(), this.listener);
            this.finished = false;
            AppStrategy placementModel = AppStrategyManager.getInstance(activity).getAppStrategy(SdkContext.getInstance().getAppId());
            SdkContext.getInstance().runOnMainThreadDelayed(this.timeoutRunnable, placementModel.getSplashTimeout());
            AdTracker.track(placeId, Const.LogKey.SPLASH, Const.LogKey.REQUEST, Const.LogKey.START, "");
        } else {
            if (listener != null) {
                listener.onAdFailed(AdditionInfo.createError("9999", "", "activity, constainer or skipview could not be null!"));
            }
            Log.i("TorvaNixSplashAd", "activity, constainer or skipview could not be null!");
        }
    }

    /**
     *
     * @param activity   the activity that shows the advertisement
     * @param container  used to display the advertisement
     * @param view   can be a button or a TextView, use to allow user to skip the ad, this view will be set onclick listener
     * @param id   the placement id of the splash ad
     * @param listener   load and click callback
     */
    public SplashAd(Activity activity, ViewGroup container, View view, String id, SplashAdListener listener) {
        this(activity, container, view, id, listener, 3000);
    }

    /**
     * stop to show the splash advertisement
     */
    public void destroy() {
        if (adController != null) {
            adController.destroy();
        }
    }
    SplashAdListener listener = new SplashAdListener() {
        @Override
        public final void onAdLoaded() {
            SdkContext.getInstance().removeMainThreadTask(SplashAd.this.timeoutRunnable);
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (!SplashAd.this.finished) {
                        SplashAd.this.finished = true;
                        if (SplashAd.this.callback != null) {
                            SplashAd.this.callback.onAdLoaded();
                        }
                    }
                }
            });
        }

        @Override
        public final void onAdFailed(final AdError adError) {
            SdkContext.getInstance().removeMainThreadTask(SplashAd.this.timeoutRunnable);
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (!SplashAd.this.finished) {
                        SplashAd.this.finished = true;
                        if (SplashAd.this.callback != null) {
                            SplashAd.this.callback.onAdFailed(adError);
                        }
                    }
                }
            });
        }

        @Override
        public final void onAdShown() {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAd.this.callback != null) {
                        SplashAd.this.callback.onAdShown();
                    }
                }
            });
        }

        @Override
        public final void onAdClicked() {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAd.this.callback != null) {
                        SplashAd.this.callback.onAdClicked();
                    }
                }
            });
        }

        @Override
        public final void onAdSkipped() {
            if (!SplashAd.this.skipped) {
                SplashAd.this.skipped = true;
                SdkContext.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (SplashAd.this.callback != null) {
                            SplashAd.this.callback.onAdSkipped();
                        }
                    }
                });
            }
        }

        @Override
        public final void onAdTick(final long millis) {
            SdkContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAd.this.callback != null) {
                        SplashAd.this.callback.onAdTick(millis);
                    }
                }
            });
        }
    };
    // Hides the container and reports a failure when no load result arrived in time.
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            SplashAd.this.container.setVisibility(View.INVISIBLE);
            if (SplashAd.this.adController != null) {
                SplashAd.this.adController.destroy();
            }
            if (!SplashAd.this.finished) {
                SplashAd.this.finished = true;
                if (SplashAd.this.callback != null) {
                    SplashAd.this.callback.onAdFailed(AdditionInfo.createError("2001", "", ""));
                }
            }
        }
    };
}
