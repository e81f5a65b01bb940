/*
 * Wraps an SDK feed ad on top of the native ad adapter and adds video callbacks. The caller's
 * video listener is registered through an SDK listener that logs events with the reporter
 * inherited from the parent. Each callback passes this wrapper instead of the SDK ad. Progress
 * updates are neither reported nor forwarded.
 */
package vip.qufenqian.sdk;

import com.bytedance.sdk.openadsdk.TTFeedAd;

class FeedAdWrapper extends NativeAdAdapter implements QFQFeedAd {
    /**
     * The same object passed to super, kept here with its feed type so setVideoAdListener can be
     * called on it.
     */
    private TTFeedAd ttFeedAd;

    public FeedAdWrapper(TTFeedAd ttFeedAd, QFQEventReporter reporter) {
        super(ttFeedAd, reporter);
        this.ttFeedAd = ttFeedAd;
    }

    @Override
    public void setVideoAdListener(final QFQFeedAd.VideoAdListener listener) {
        ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                reporter.clone().className("QFQFeedAd.VideoAdListener").methodName("onVideoAdComplete").report();
            }

            @Override
            public void onVideoError(int i, int i1) {
                // The two error codes are joined with a comma, so 3 and 7 give "3,7".
                reporter.clone().className("QFQFeedAd.VideoAdListener").methodName("onVideoError")
                        .paramValue(String.format("%d,%d", i, i1)).report();
                listener.onVideoError(i, i1);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                reporter.clone().className("QFQFeedAd.VideoAdListener").methodName("onVideoAdStartPlay").report();
                // Passing FeedAdWrapper.this instead of the SDK ad gives the caller the wrapper it
                // loaded, so the SDK type never reaches listener code.
                listener.onVideoAdStartPlay(FeedAdWrapper.this);
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                reporter.clone().className("QFQFeedAd.VideoAdListener").methodName("onVideoAdPaused").report();
                listener.onVideoAdPaused(FeedAdWrapper.this);
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                reporter.clone().className("QFQFeedAd.VideoAdListener").methodName("onVideoAdContinuePlay").report();
                listener.onVideoAdContinuePlay(FeedAdWrapper.this);
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {
                reporter.clone().className("QFQFeedAd.VideoAdListener").methodName("onVideoLoad").report();
                listener.onVideoLoad(FeedAdWrapper.this);
            }
        });
    }
}
