// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded splash ad. No ad loads
// here, so no instance ever exists.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A splash ad and its view.
 */
public interface TTSplashAd {
    View getSplashView();

    int getInteractionType();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void setNotAllowSdkCountdown();

    /**
     * Clicks, shows, skip and end of the splash ad.
     */
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
