// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded interstitial ad. No ad
// loads here, so no instance ever exists.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * An interstitial ad shown over an activity.
 */
public interface TTInteractionAd {
    void setAdInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    int getInteractionType();

    void showInteractionAd(Activity activity);

    /**
     * Clicks, show and dismissal of the interstitial.
     */
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
