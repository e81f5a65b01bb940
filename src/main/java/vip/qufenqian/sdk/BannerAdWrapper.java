/*
 * Adapts an SDK banner ad to the QFQBannerAd interface, with each getter and setter forwarding to
 * the wrapped ad. Each listener the caller registers is wrapped in an SDK listener that forwards
 * its callbacks. Clicks, shows, and download pause, failure, finish and install events are first
 * logged through the event reporter, then passed to the caller's listener. Idle and
 * active-download progress are forwarded without logging. Dislike callbacks pass through
 * unchanged, and the dislike dialog comes back wrapped in an AdDislikeAdapter.
 */
package vip.qufenqian.sdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;

class BannerAdWrapper implements QFQBannerAd {
    private TTBannerAd ttBannerAd;
    /**
     * Reporter shared by every callback of this ad. Each logged event tags the object returned by
     * clone() rather than this field itself.
     */
    protected QFQEventReporter reporter;

    public BannerAdWrapper(TTBannerAd ttBannerAd, QFQEventReporter reporter) {
        this.ttBannerAd = ttBannerAd;
        this.reporter = reporter;
    }

    @Override
    public View getBannerView() {
        return ttBannerAd.getBannerView();
    }

    @Override
    public void setBannerInteractionListener(final QFQBannerAd.AdInteractionListener listener) {
        ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // Logs first, then forwards. The parameter string is "(view," plus the int, so an
                // int of 3 gives "(view,3)".
                reporter.clone().className("QFQBannerAd.AdInteractionListener").methodName("onAdClicked")
                        .paramValue("(view," + i + ")").report();
                listener.onAdClicked(view, i);
            }

            @Override
            public void onAdShow(View view, int i) {
                reporter.clone().className("QFQBannerAd.AdInteractionListener").methodName("onAdShow")
                        .paramValue("(view," + i + ")").report();
                listener.onAdShow(view, i);
            }
        });
    }

    @Override
    public void setDownloadListener(final QFQAppDownloadListener listener) {
        ttBannerAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                // Progress ticks are forwarded without reporting, so active downloads leave no log
                // entries.
                listener.onDownloadActive(l, l1, s, s1);
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {
                // String.format joins the values with commas, so 1024, 512, "a.apk" and "App" give
                // "1024,512,a.apk,App".
                reporter.clone().className("QFQBannerAd.QFQAppDownloadListener").methodName("onDownloadPaused")
                        .paramValue(String.format("%d,%d,%s,%s", l, l1, s, s1)).report();
                listener.onDownloadPaused(l, l1, s, s1);
            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                reporter.clone().className("QFQBannerAd.QFQAppDownloadListener").methodName("onDownloadFailed")
                        .paramValue(String.format("%d,%d,%s,%s", l, l1, s, s1)).report();
                listener.onDownloadFailed(l, l1, s, s1);
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                reporter.clone().className("QFQBannerAd.QFQAppDownloadListener").methodName("onDownloadFinished")
                        .paramValue(String.format("%d,%s,%s", l, s, s1)).report();
                listener.onDownloadFinished(l, s, s1);
            }

            @Override
            public void onInstalled(String s, String s1) {
                reporter.clone().className("QFQBannerAd.QFQAppDownloadListener").methodName("onInstalled")
                        .paramValue(String.format("%s,%s", s, s1)).report();
                listener.onInstalled(s, s1);
            }
        });
    }

    @Override
    public int getInteractionType() {
        return ttBannerAd.getInteractionType();
    }

    @Override
    public void setShowDislikeIcon(final QFQAdDislike.DislikeInteractionCallback listener) {
        // Arguments pass through unchanged, and nothing is reported for dislike events.
        ttBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                listener.onSelected(i, s);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    @Override
    public QFQAdDislike getDislikeDialog(final QFQAdDislike.DislikeInteractionCallback listener) {
        // Registers the callback adapter on the SDK dialog and wraps the returned SDK object, so
        // callers see only the QFQAdDislike interface.
        TTAdDislike dislike = ttBannerAd.getDislikeDialog(new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                listener.onSelected(i, s);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
        return new AdDislikeAdapter(dislike);
    }

    @Override
    public void setSlideIntervalTime(int i) {
        // The interval is passed straight through to the SDK; no range check is done here.
        ttBannerAd.setSlideIntervalTime(i);
    }
}
