/*
 * Extends the feed ad adapter for draw feed ads and keeps a typed reference to the same SDK
 * object. The two draw-only calls, interrupt control and pause icon, forward straight to it; the
 * rest is inherited.
 */
package vip.qufenqian.sdk;

import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

class DrawFeedAdWrapper extends FeedAdWrapper implements QFQDrawFeedAd {
    private TTDrawFeedAd ttDrawFeedAd;

    public DrawFeedAdWrapper(TTDrawFeedAd ttDrawFeedAd, QFQEventReporter reporter) {
        super(ttDrawFeedAd, reporter);
        this.ttDrawFeedAd = ttDrawFeedAd;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        ttDrawFeedAd.setCanInterruptVideoPlay(canInterrupt);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int leftMargin) {
        ttDrawFeedAd.setPauseIcon(bitmap, leftMargin);
    }
}
