/*
 * Wraps the Toutiao splash SDK. The constructor gets a TTAdNative from TTAdInitializer, and load
 * requests one splash ad with it. When the ad arrives, its view replaces the container's contents
 * and its events are mapped onto the AdStateListener. Every failure path records the splash error
 * and tells no listener, leaving the activity's timeout to end the splash.
 */
package cn.pririrex.www.functions.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.greendao.helper.AdvertShowInfoHelper;
import cn.pririrex.www.utils.CommonUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;

public class ToutiaoSplashAd extends BaseSplashAd {
    private TTAdNative adNative;

    public ToutiaoSplashAd(RelativeLayout container, Activity activity) {
        // Any exception while creating the native loader is printed and adNative stays null; load
        // then records an error and returns.
        try {
            this.container = container;
            this.activity = activity;
            adNative = TTAdInitializer.getAdManager()
                    .createAdNative(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void load() {
        if (adNative == null) {
            AdvertShowInfoHelper.saveShowInfo("error_advert_type_splash", 5);
            return;
        }
        // The slot carries the code id chosen by isDigitToolsHome, allows deep links and asks for
        // images of 1080 by 1920 pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstants.TTPos.SPLASH.pickId(
                        CommonUtils.isDigitToolsHome()))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdvertShowInfoHelper.saveShowInfo("error_advert_type_splash", 5);
                Log.e("iws", "ttAdError:" + message);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Returns when there is no ad or no container to place it in.
                if (ad == null || container == null) return;
                // Clears the container first, so only the new splash view is shown.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        MobclickAgent.onEvent(activity.getApplicationContext(),
                                "splashClicked_5");
                        if (listener != null) listener.onClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        MobclickAgent.onEvent(activity.getApplicationContext(),
                                "splashExposed_5");
                    }

                    @Override
                    public void onAdSkip() {
                        // Skipping and running out of time both count as dismissals, so either one
                        // lets the activity jump to the main screen.
                        if (listener != null) listener.onDismissed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) listener.onDismissed();
                    }
                });
            }

            @Override
            public void onTimeout() {
                // The last argument, 4000, is the load time limit in milliseconds; when it is
                // reached the error is recorded here.
                AdvertShowInfoHelper.saveShowInfo("error_advert_type_splash", 5);
            }
        }, 4000);
    }
}
