package com.torvanix.splash.ui;

import com.torvanix.api.AdError;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdFailed(AdError adError);

    void onAdShown();

    void onAdClicked();

    void onAdSkipped();

    /**
     * notice the left time of the show advertisement
     * @param millisUntilFinished  the left time of advertisement display
     */
    void onAdTick(long millisUntilFinished);
}
