/*
 * Base for splash ad adapters: a subclass implements loadSplashAd, which receives the activity, a
 * parent view, a skip view, extras and request params, and reports through SplashAdListener.
 * isAdReady returns false here.
 */
package com.torvanix.splash.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torvanix.core.common.BaseAdAdapter;

import java.util.Map;

public abstract class BaseSplashAdapter extends BaseAdAdapter {

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public abstract void clean();

    public abstract void loadSplashAd(Activity activity, ViewGroup parentView, View customSkipView, Map<String, Object> serviceExtras, com.torvanix.api.AdRequestParams requestParams, SplashAdListener listener);
}
