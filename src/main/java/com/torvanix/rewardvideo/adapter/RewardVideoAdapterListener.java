/*
 * Callbacks a RewardVideoAdapter raises; onRewarded carries whether the reward was granted, and
 * load and show failures each carry an AdError.
 */
package com.torvanix.rewardvideo.adapter;

import com.torvanix.api.AdError;

public interface RewardVideoAdapterListener {
    void onAdLoaded(RewardVideoAdapter adapter);
    void onAdLoadFailed(RewardVideoAdapter adapter, AdError adError);

    void onRewarded(RewardVideoAdapter adapter, boolean rewarded);
    void onAdShown(RewardVideoAdapter adapter);
    void onAdShowFailed(RewardVideoAdapter adapter, AdError adError);
    void onAdClicked(RewardVideoAdapter adapter);
    void onAdClosed(RewardVideoAdapter adapter);

}
