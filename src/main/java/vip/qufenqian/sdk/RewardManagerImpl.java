/*
 * Opens the reward-center H5 page titled "奖励中心", either by starting QFQWebViewActivity or by
 * returning a QFQMainFragment for the caller to attach. Both paths build the same QFQWebConfig
 * from ProjectUrls.QFQ plus "/h5/" and the options' orientation, refresh, back and close settings.
 */
package vip.qufenqian.sdk;

import android.app.Activity;
import android.os.Bundle;

import vip.qufenqian.sdk.page.activity.QFQWebViewActivity;
import vip.qufenqian.sdk.page.fragment.QFQMainFragment;
import vip.qufenqian.sdk.page.model.deliver.QFQWebConfig;

/**
 * desc  : 实现积分墙对外接口
 */
class RewardManagerImpl implements QFQRewardManager {
    @Override
    public void loadHomePage(Activity activity) {
        // Uses a fresh OpenPageOptions, so whatever defaults it holds apply.
        loadHomePage(activity, new OpenPageOptions());
    }

    @Override
    public void loadHomePage(Activity activity, OpenPageOptions options) {
        QFQWebViewActivity.startActivity(activity,
                new QFQWebConfig(cn.pririrex.www.entities.ProjectUrls.QFQ + "/h5/", "奖励中心", options.orientation, options.hasRefresh, options.hasBack, options.hasClose));
    }

    @Override
    public QFQMainFragment loadHomePage(OpenPageOptions options) {
        QFQMainFragment fragment = new QFQMainFragment();
        QFQWebConfig config = new QFQWebConfig(cn.pririrex.www.entities.ProjectUrls.QFQ + "/h5/", "奖励中心", options.orientation, options.hasRefresh, options.hasBack, options.hasClose);
        Bundle bundle = new Bundle();
        // The config is carried as a Parcelable under the key "ExtModel". The fragment is only
        // created and configured here, not attached.
        bundle.putParcelable("ExtModel", config);
        fragment.setArguments(bundle);
        return fragment;
    }
}
