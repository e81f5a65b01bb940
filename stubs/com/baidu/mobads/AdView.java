// Plain stand-in for the Baidu Mobads SDK (com.baidu.mobads): the banner ad view. Every load
// reports "no ad" through AdViewListener.onAdFailed, posted on the main looper.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Banner of one ad place id; it starts loading when made and stays empty.
 */
public class AdView extends a_2 {
    private final String adPlaceId;
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        // The load answers after the caller had the chance to set its listener.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !isDestroyed()) {
                    listener.onAdFailed("no ad for " + AdView.this.adPlaceId);
                }
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
