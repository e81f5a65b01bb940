/*
 * Wraps a bytedance TTRewardVideoAd behind QFQRewardVideoAd, passing calls through and relaying
 * its callbacks to the caller's listeners. Each relayed callback is first reported through a clone
 * of the shared event reporter, tagged with a listener name, the callback name and, where there
 * are arguments, their comma-joined values. The callback is then forwarded to the caller's
 * listener. The taskId and actionId given to the three-argument showRewardVideoAd are written into
 * the shared reporter before the ad is shown, so clones made after that carry them.
 */
package vip.qufenqian.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoAdWrapper implements QFQRewardVideoAd {
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Base reporter for this ad; per-event reports are built on clone() rather than on this
     * instance, which showRewardVideoAd stamps with task and action ids.
     */
    protected QFQEventReporter eventReporter;

    public RewardVideoAdWrapper(TTRewardVideoAd ttRewardVideoAd, QFQEventReporter eventReporter) {
        this.ttRewardVideoAd = ttRewardVideoAd;
        this.eventReporter = eventReporter;
    }

    @Override
    public void setRewardAdInteractionListener(final RewardAdInteractionListener listener) {
        // Each adapter method reports first and forwards second, so the report is already sent if
        // the caller's listener throws.
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                eventReporter.clone().className("QFQRewardVideoAd.RewardAdInteractionListener").methodName("onAdShow").report();
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                eventReporter.clone().className("QFQRewardVideoAd.RewardAdInteractionListener").methodName("onAdVideoBarClick").report();
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                eventReporter.clone().className("QFQRewardVideoAd.RewardAdInteractionListener").methodName("onAdClose").report();
                listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                eventReporter.clone().className("QFQRewardVideoAd.RewardAdInteractionListener").methodName("onVideoComplete").report();
                listener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                eventReporter.clone().className("QFQRewardVideoAd.RewardAdInteractionListener").methodName("onVideoError").report();
                listener.onVideoError();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Example: rewardVerify true, amount 10 and name coin give the paramValue
                // "true,10,coin".
                eventReporter.clone().className("QFQRewardVideoAd.RewardAdInteractionListener").methodName("onRewardVerify")
                        .paramValue(String.format("%b,%d,%s", rewardVerify, rewardAmount, rewardName)).report();
                listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
            }

            @Override
            public void onSkippedVideo() {
                eventReporter.clone().className("QFQRewardVideoAd.RewardAdInteractionListener").methodName("onSkippedVideo").report();
            }
        });
    }

    @Override
    public void setDownloadListener(final QFQAppDownloadListener listener) {
        // onIdle and onDownloadActive are forwarded without a report, so only paused, failed,
        // finished and installed states reach the reporter.
        this.ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
                // Example: values 2000, 500, x and y give the paramValue "2000,500,x,y".
                eventReporter.clone().className("QFQRewardVideoAd.QFQAppDownloadListener").methodName("onDownloadPaused")
                        .paramValue(String.format("%d,%d,%s,%s", l, l1, s, s1)).report();
                listener.onDownloadPaused(l, l1, s, s1);
            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                eventReporter.clone().className("QFQRewardVideoAd.QFQAppDownloadListener").methodName("onDownloadFailed")
                        .paramValue(String.format("%d,%d,%s,%s", l, l1, s, s1)).report();
                listener.onDownloadFailed(l, l1, s, s1);
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                eventReporter.clone().className("QFQRewardVideoAd.QFQAppDownloadListener").methodName("onDownloadFinished")
                        .paramValue(String.format("%d,%s,%s", l, s, s1)).report();
                listener.onDownloadFinished(l, s, s1);
            }

            @Override
            public void onInstalled(String s, String s1) {
                eventReporter.clone().className("QFQRewardVideoAd.QFQAppDownloadListener").methodName("onInstalled")
                        .paramValue(String.format("%s,%s", s, s1)).report();
                listener.onInstalled(s, s1);
            }
        });
    }

    @Override
    public int getInteractionType() {
        return ttRewardVideoAd.getInteractionType();
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        // This form leaves the reporter's task and action ids as they were.
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void showRewardVideoAd(Activity activity, String taskId, String actionId) {
        // The ids are set on the shared reporter itself, not a clone, so every later report from
        // this wrapper carries them until they are set again.
        eventReporter.actionId(actionId);
        eventReporter.taskId(taskId);
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        ttRewardVideoAd.setShowDownLoadBar(show);
    }
}
