package vip.qufenqian.sdk;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A splash (launch screen) ad: a view with its own countdown. Loaded by QFQAdLoader.loadSplashAd.
 */
public interface QFQSplashAd {

    @NonNull
    View getSplashView();

    int getInteractionType();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(QFQAppDownloadListener listener);

    /** Leaves the countdown to the caller. */
    void setNotAllowSdkCountdown();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
