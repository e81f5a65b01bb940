package vip.qufenqian.sdk;

import android.app.Activity;

/**
 * An interstitial ad shown over the given activity. Loaded by QFQAdLoader.loadInteractionAd.
 */
public interface QFQInteractionAd {

    void setAdInteractionListener(AdInteractionListener listener);

    void setDownloadListener(QFQAppDownloadListener listener);

    int getInteractionType();

    void showInteractionAd(Activity activity);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
