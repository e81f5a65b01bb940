/*
 * Prepares and starts one splash adapter load. It copies the ad source's JSON content into an
 * extras map, then calls the adapter's loadSplashAd on the main thread with a null config, turning
 * any Throwable thrown there into a load failure.
 */
package com.torvanix.splash.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torvanix.api.AdError;
import com.torvanix.api.AdditionInfo;
import com.torvanix.core.common.SdkContext;
import com.torvanix.splash.adapter.BaseSplashAdapter;
import com.torvanix.splash.adapter.SplashAdListener;
import com.torvanix.strategy.PlacementStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class SplashAdLoader {
    public static void load(final Activity activity, final ViewGroup container, final View skipView, final BaseSplashAdapter adapter, PlacementStrategy.AdSource adSource, final SplashAdListener listener) {
        Map<String, Object> extras = new HashMap<>();

        // Each top-level key is copied with its raw value, so nested objects stay JSON objects; if
        // parsing fails, the exception is swallowed and loading goes on with whatever keys were
        // copied, possibly none.
        try {
            JSONObject jSONObject = new JSONObject(adSource.content);
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = (String) keys.next();
                extras.put(next, jSONObject.opt(next));
            }
        } catch (Exception e) {
        }
        final Map<String, Object> finalExtras = extras;
        SdkContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    adapter.loadSplashAd(activity, container, skipView, finalExtras, null, listener);
                } catch (Throwable th) {
                    th.printStackTrace();
                    // The failure carries code 2006 and the throwable's message, and is reported
                    // through the same listener the adapter was given.
                    AdError adError = AdditionInfo.createError("2006", "", th.getMessage());
                    listener.onAdLoadFailed(adapter, adError);
                }
            }
        });
    }

}
