/*
 * Declares what an interstitial network adapter must do: load with server extras and config while
 * reporting to a listener, then show, with pause and resume hooks.
 */
package com.torvanix.interstitial.adapter;

import android.content.Context;

import com.torvanix.api.AdLoadConfig;
import com.torvanix.core.common.BaseAdAdapter;

import java.util.Map;

public abstract class InterstitialAdapter extends BaseAdAdapter{
    public abstract void loadInterstitialAd(Context context, Map<String, Object> serverExtra, AdLoadConfig config, InterstitialAdapterListener listener);

    public abstract void show();

    public abstract void onPause();

    public abstract void onResume();
}
