/*
 * Wraps a bytedance TTSplashAd as QFQSplashAd, passing the splash view, interaction type and
 * countdown setting straight through. The two listener setters install adapters that relay
 * bytedance callbacks to the caller's listener. Every interaction event, and the paused, failed,
 * finished and installed download events, are first reported on a clone of the shared event
 * reporter with class, method and argument values, then forwarded unchanged. Idle and active
 * download progress is forwarded with no report.
 */
package vip.qufenqian.sdk;

import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdWrapper implements QFQSplashAd {
    private TTSplashAd ttSplashAd;
    /**
     * Base reporter; each event is reported on a clone so the per-event class, method and
     * parameter settings are made on the copy.
     */
    protected QFQEventReporter eventReporter;

    public SplashAdWrapper(TTSplashAd ttSplashAd, QFQEventReporter eventReporter) {
        this.ttSplashAd = ttSplashAd;
        this.eventReporter = eventReporter;
    }

    @NonNull
    @Override
    public View getSplashView() {
        return ttSplashAd.getSplashView();
    }

    @Override
    public int getInteractionType() {
        return ttSplashAd.getInteractionType();
    }

    @Override
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // Only a "view" placeholder and the int go into paramValue, e.g. i of 2 gives
                // "(view,2)".
                eventReporter.clone().className("QFQSplashAd.AdInteractionListener").methodName("onAdClicked").paramValue("(view," + i + ")").report();
                listener.onAdClicked(view, i);
            }

            @Override
            public void onAdShow(View view, int i) {
                eventReporter.clone().className("QFQSplashAd.AdInteractionListener").methodName("onAdShow").paramValue("(view," + i + ")").report();
                listener.onAdShow(view, i);
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over carry no arguments, so only the class and method names are
                // reported.
                eventReporter.clone().className("QFQSplashAd.AdInteractionListener").methodName("onAdSkip").report();
                listener.onAdSkip();
            }

            @Override
            public void onAdTimeOver() {
                eventReporter.clone().className("QFQSplashAd.AdInteractionListener").methodName("onAdTimeOver").report();
                listener.onAdTimeOver();
            }
        });
    }

    @Override
    public void setDownloadListener(final QFQAppDownloadListener listener) {
        ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                listener.onDownloadActive(l, l1, s, s1);
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {
                // Example: values 300, 100, a and b give the paramValue "300,100,a,b".
                eventReporter.clone().className("QFQSplashAd.QFQAppDownloadListener").methodName("onDownloadPaused")
                        .paramValue(String.format("%d,%d,%s,%s", l, l1, s, s1)).report();
                listener.onDownloadPaused(l, l1, s, s1);
            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                eventReporter.clone().className("QFQSplashAd.QFQAppDownloadListener").methodName("onDownloadFailed")
                        .paramValue(String.format("%d,%d,%s,%s", l, l1, s, s1)).report();
                listener.onDownloadFailed(l, l1, s, s1);
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                eventReporter.clone().className("QFQSplashAd.QFQAppDownloadListener").methodName("onDownloadFinished")
                        .paramValue(String.format("%d,%s,%s", l, s, s1)).report();
                listener.onDownloadFinished(l, s, s1);
            }

            @Override
            public void onInstalled(String s, String s1) {
                eventReporter.clone().className("QFQSplashAd.QFQAppDownloadListener").methodName("onInstalled")
                        .paramValue(String.format("%s,%s", s, s1)).report();
                listener.onInstalled(s, s1);
            }
        });
    }

    @Override
    public void setNotAllowSdkCountdown() {
        ttSplashAd.setNotAllowSdkCountdown();
    }
}
