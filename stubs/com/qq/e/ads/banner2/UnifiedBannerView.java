// Plain stand-in for the GDT ad SDK (com.qq.e): the banner view. loadAD reports "no ad" through
// UnifiedBannerADListener.onNoAD, posted on the main looper; the view stays empty.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * An empty banner view of one app id and ad position that callers add to their layouts.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onNoAD(new AdError(AdError.NO_AD, "no ad for " + posId));
                }
            }
        });
    }

    /**
     * Stops the banner; a pending load no longer reports.
     */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
