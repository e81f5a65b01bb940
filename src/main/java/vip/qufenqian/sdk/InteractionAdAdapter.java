/*
 * Wraps a ByteDance TTInteractionAd behind the SDK's QFQInteractionAd interface. Each click, show
 * and dismiss callback sends a report built from a clone of the shared reporter, tagged
 * "QFQInteractionAd.AdInteractionListener" plus the callback name, and is then forwarded to the
 * caller's listener. The download listener reports only paused, failed, finished and installed
 * events, with their arguments joined into one comma-separated value. Interaction type and showing
 * go straight through, and nothing in this class changes the shared reporter itself.
 */
package vip.qufenqian.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;

/**
 * desc  : 使用适配器模式，进行广告调用的上报
 */
class InteractionAdAdapter implements QFQInteractionAd {
    private TTInteractionAd ttAd;
    /**
     * Never written by this class; every report starts from reporter.clone().
     */
    protected QFQEventReporter reporter;

    public InteractionAdAdapter(TTInteractionAd ttAd, QFQEventReporter reporter) {
        this.ttAd = ttAd;
        this.reporter = reporter;
    }

    @Override
    public void setAdInteractionListener(final AdInteractionListener listener) {
        // Replaces the ad's previous listener. Each callback reports before forwarding, so the
        // report has already been sent when the caller's listener runs.
        ttAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                reporter.clone()
                        .className("QFQInteractionAd.AdInteractionListener").methodName("onAdClicked")
                        .report();
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                reporter.clone()
                        .className("QFQInteractionAd.AdInteractionListener").methodName("onAdShow")
                        .report();
                listener.onAdShow();
            }

            @Override
            public void onAdDismiss() {
                reporter.clone()
                        .className("QFQInteractionAd.AdInteractionListener").methodName("onAdDismiss")
                        .report();
                listener.onAdDismiss();
            }
        });
    }

    @Override
    public void setDownloadListener(final QFQAppDownloadListener listener) {
        // Idle and progress callbacks are forwarded without a report, so progress updates produce
        // no reports.
        ttAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Formatted as total,current,file,app, e.g. "2048,512,x.apk,Demo".
                reporter.clone()
                        .className("QFQInteractionAd.QFQAppDownloadListener").methodName("onDownloadPaused")
                        .paramValue(String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName))
                        .report();
                listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                reporter.clone()
                        .className("QFQInteractionAd.QFQAppDownloadListener").methodName("onDownloadFailed")
                        .paramValue(String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName))
                        .report();
                listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Three fields only, e.g. "2048,x.apk,Demo".
                reporter.clone()
                        .className("QFQInteractionAd.QFQAppDownloadListener").methodName("onDownloadFinished")
                        .paramValue(String.format("%d,%s,%s",  totalBytes, fileName, appName))
                        .report();
                listener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Two fields, file then app, e.g. "x.apk,Demo".
                reporter.clone()
                        .className("QFQInteractionAd.QFQAppDownloadListener").methodName("onInstalled")
                        .paramValue(String.format("%s,%s", fileName, appName))
                        .report();
                listener.onInstalled(fileName, appName);
            }
        });
    }

    @Override
    public int getInteractionType() {
        // Returned as the ad library's own integer code, unchanged.
        return ttAd.getInteractionType();
    }

    @Override
    public void showInteractionAd(Activity activity) {
        // Shows the ad with no report of its own; reports come only from the listener callbacks.
        ttAd.showInteractionAd(activity);
    }
}
