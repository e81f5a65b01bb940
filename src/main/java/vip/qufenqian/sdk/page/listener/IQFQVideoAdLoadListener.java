package vip.qufenqian.sdk.page.listener;

import vip.qufenqian.sdk.QFQFullScreenVideoAd;
import vip.qufenqian.sdk.QFQRewardVideoAd;

/**
 * Hears the outcome of a (pre)loaded video ad: a reward video or a full-screen video, by the kind
 * of ad that was asked for.
 */
public interface IQFQVideoAdLoadListener {
    void onRewardVideoAdLoad(QFQRewardVideoAd ad);

    void onRewardVideoAdLoadOnError(int code, String message);

    void onFullScreenVideoAdLoad(QFQFullScreenVideoAd ad);

    void onFullScreenVideoAdLoadOnError(int code, String message);
}
