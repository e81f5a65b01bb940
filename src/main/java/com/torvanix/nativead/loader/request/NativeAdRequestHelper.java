/*
 * Builds an adapter's local parameter map and starts a native load on the main thread. Every key
 * of the unit group's JSON content is copied, then an auto-play flag and the request count are
 * added. The adapter receives this map with the service extras and reports through the given
 * listener.
 */
package com.torvanix.nativead.loader.request;

import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.api.AdditionInfo;
import com.torvanix.core.common.SdkContext;
import com.torvanix.core.utils.DeviceUtils;
import com.torvanix.nativead.unitgroup.api.CustomNativeAd;
import com.torvanix.nativead.unitgroup.api.CustomNativeAdapter;
import com.torvanix.nativead.unitgroup.api.CustomNativeListener;
import com.torvanix.strategy.PlaceStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class NativeAdRequestHelper {

    /**
     * 发起真实广告的自定义平台广告请求
     */
    public static void requestNativeAd(final Context context, final CustomNativeAdapter baseAd, final PlaceStrategy tkInfo, final PlaceStrategy.UnitGroupInfo requestInfo, Map<String, Object> serviceExtras, final CustomNativeListener listener) {
        final Map<String, Object> requestLocalInfo = new HashMap<String, Object>();
        // Any failure here, such as malformed JSON content, is swallowed; the load still goes
        // ahead with whatever entries were added before the error.
        try {
            JSONObject jsonObject = new JSONObject(requestInfo.content);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                requestLocalInfo.put(key, jsonObject.opt(key));
            }


            // True only when the device network type is -2 and the strategy's auto-play setting is
            // 1; any other pair gives false.
            boolean isAutoPlaySetting = (DeviceUtils.getNetworkType(context) == -2 && tkInfo.getAutoPlay() == 1);
            requestLocalInfo.put(CustomNativeAd.IS_AUTO_PLAY_KEY, isAutoPlaySetting);
            requestLocalInfo.put(CustomNativeAd.AD_REQUEST_NUM, requestInfo.getRequestNum());

        } catch (Exception e) {

        }

        SdkContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    baseAd.loadNativeAd(context, listener, requestLocalInfo, serviceExtras);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    AdError errorCode = AdditionInfo.createError("2006", "", throwable.getMessage());
                    listener.onNativeAdFailed(baseAd, errorCode);
                }
            }
        });

    }
}
