// Plain stand-in for the Baidu Mobads SDK (com.baidu.mobads): the splash ad. Every load reports
// "no ad" through SplashAdListener.onAdFailed, posted on the main looper; the container stays empty.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Splash ad that loads into the given container as soon as it is made.
 */
public class SplashAd {
    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, final String adPlaceId,
                    boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad for " + adPlaceId);
                }
            }
        });
    }
}
