/*
 * Wraps a ByteDance full-screen video ad behind the SDK's QFQFullScreenVideoAd interface. Calls
 * are forwarded to the wrapped ad, and event reports are added along the way. Setting a listener
 * installs an anonymous ByteDance listener. For each event it reports, that listener first sends a
 * report built from a clone of the shared reporter, tagged with the interface name and the
 * callback name, and then calls the caller's listener. Showing, interaction type and download-bar
 * calls go straight through. The reward overload of showFullScreenVideoAd writes to the shared
 * reporter before showing the ad.
 */
package vip.qufenqian.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * desc  : 使用适配器模式，进行广告调用的上报
 */
class FullScreenVideoAdAdapter implements QFQFullScreenVideoAd {
    private TTFullScreenVideoAd ttAd;
    /**
     * Shared by every listener installed on this adapter. Callbacks report on clones of it, while
     * the reward overload of showFullScreenVideoAd writes to it directly.
     */
    protected QFQEventReporter reporter;

    public FullScreenVideoAdAdapter(TTFullScreenVideoAd ttAd, QFQEventReporter reporter) {
        this.ttAd = ttAd;
        this.reporter = reporter;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(final FullScreenVideoAdInteractionListener listener) {
        // Replaces whatever listener the ad had before. Each callback reports first and forwards
        // second, so the report has already been sent when the caller's listener runs, even if
        // that listener then throws.
        ttAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                reporter.clone()
                        .className("QFQFullScreenVideoAd.FullScreenVideoAdInteractionListener").methodName("onAdShow")
                        .report();
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                reporter.clone()
                        .className("QFQFullScreenVideoAd.FullScreenVideoAdInteractionListener").methodName("onAdVideoBarClick")
                        .report();
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                reporter.clone()
                        .className("QFQFullScreenVideoAd.FullScreenVideoAdInteractionListener").methodName("onAdClose")
                        .report();
                listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                reporter.clone()
                        .className("QFQFullScreenVideoAd.FullScreenVideoAdInteractionListener").methodName("onVideoComplete")
                        .report();
                listener.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                reporter.clone()
                        .className("QFQFullScreenVideoAd.FullScreenVideoAdInteractionListener").methodName("onSkippedVideo")
                        .report();
                listener.onSkippedVideo();
            }
        });
    }

    @Override
    public void setDownloadListener(final QFQAppDownloadListener listener) {
        // Only paused, failed, finished and installed events are reported. Idle and
        // active-progress callbacks go straight to the caller's listener with no report.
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
                // The arguments are joined with commas. For example, totalBytes 1000, currBytes
                // 250, file "a.apk" and app "Demo" give "1000,250,a.apk,Demo". A null name is
                // printed as "null".
                reporter.clone()
                        .className("QFQFullScreenVideoAd.QFQAppDownloadListener").methodName("onDownloadPaused")
                        .paramValue(String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName))
                        .report();
                listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                reporter.clone()
                        .className("QFQFullScreenVideoAd.QFQAppDownloadListener").methodName("onDownloadFailed")
                        .paramValue(String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName))
                        .report();
                listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // There is no current byte count here, so the value has three fields, e.g.
                // "1000,a.apk,Demo".
                reporter.clone()
                        .className("QFQFullScreenVideoAd.QFQAppDownloadListener").methodName("onDownloadFinished")
                        .paramValue(String.format("%d,%s,%s",  totalBytes, fileName, appName))
                        .report();
                listener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reporter.clone()
                        .className("QFQFullScreenVideoAd.QFQAppDownloadListener").methodName("onInstalled")
                        .paramValue(String.format("%s,%s", fileName, appName))
                        .report();
                listener.onInstalled(fileName, appName);
            }
        });
    }

    @Override
    public int getInteractionType() {
        return ttAd.getInteractionType();
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        // Shows the ad without touching the reporter's actionId or taskId.
        ttAd.showFullScreenVideoAd(activity);
    }
    @Override
    public void showFullScreenVideoAd(Activity activity, String rewardName, String rewardAmount) {
        // rewardAmount goes to actionId and rewardName goes to taskId. Both are set on the shared
        // reporter itself, not on a clone, before the ad is shown. The ad is then shown exactly as
        // the one-argument overload shows it.
        reporter.actionId(rewardAmount);
        reporter.taskId(rewardName);
        ttAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void setShowDownLoadBar(boolean showDownloadBar) {
        ttAd.setShowDownLoadBar(showDownloadBar);
    }
}
