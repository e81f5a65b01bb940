// Plain stand-in for the GDT ad SDK (com.qq.e): the banner callbacks.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/**
 * Callbacks of a UnifiedBannerView.
 */
public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
