// Plain stand-in for the GDT ad SDK (com.qq.e): the splash ad. Making it starts the load, which
// reports "no ad" through SplashADListener.onNoAD, posted on the main looper; the container stays
// empty.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Splash ad that loads into the given container as soon as it is made.
 */
public class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, final String posId,
                    final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(AdError.NO_AD, "no ad for " + posId));
                }
            }
        });
    }
}
