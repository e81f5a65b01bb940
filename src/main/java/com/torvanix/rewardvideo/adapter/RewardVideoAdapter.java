/*
 * Base for rewarded-video network adapters: load takes an Activity, server extras, config and a
 * listener, and show, pause and resume follow. userId defaults to empty and can be set before
 * loading.
 */
package com.torvanix.rewardvideo.adapter;

import android.app.Activity;

import com.torvanix.api.AdLoadConfig;
import com.torvanix.core.common.BaseAdAdapter;

import java.util.Map;

public abstract class RewardVideoAdapter extends BaseAdAdapter {

    protected String userId = "";

    public abstract void loadRewardVideoAd(Activity activity, Map<String, Object> serverExtra, AdLoadConfig config, RewardVideoAdapterListener listener);

    public abstract void show();

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public void setUserId(String userID) {
        this.userId = userID;
    }
}
