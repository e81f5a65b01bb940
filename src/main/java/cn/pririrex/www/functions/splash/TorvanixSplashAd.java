/*
 * Wraps the Torvanix splash SDK. The constructor stores the views and activity; load creates the
 * SDK SplashAd with this object as listener. The loader is kept so that destroy, which
 * SplashActivity calls from onDestroy, can release it. Ticks update the skip text; clicks and
 * skips reach the AdStateListener.
 */
package cn.pririrex.www.functions.splash;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.greendao.helper.AdvertShowInfoHelper;
import cn.pririrex.www.utils.CommonUtils;

import com.umeng.analytics.MobclickAgent;

public class TorvanixSplashAd extends BaseSplashAd implements com.torvanix.splash.ui.SplashAdListener {

    /**
     * Null until load runs, so destroy before load does nothing.
     */
    private com.torvanix.splash.ui.SplashAd adLoader;

    public TorvanixSplashAd(TextView skipView, RelativeLayout container,
                          Activity activity) {
        this.skipView = skipView;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed(com.torvanix.api.AdError error) {
        // A failure is only recorded under the splash error key with the Torvanix type value; the
        // activity's timeout ends the splash.
        AdvertShowInfoHelper.saveShowInfo("error_advert_type_splash",
                AdConstants.AdType.TORVANIX.getValue());
    }

    @Override
    public void onAdShown() {
        MobclickAgent.onEvent(activity.getApplicationContext(), "splashExposed_6");
    }

    @Override
    public void onAdClicked() {
        MobclickAgent.onEvent(activity.getApplicationContext(), "splashClicked_6");
        if (listener != null) listener.onClicked();
    }

    @Override
    public void onAdSkipped() {
        // A skip is reported as a dismissal, which lets the activity jump to the main screen.
        if (listener != null) listener.onDismissed();
    }

    @Override
    public void onAdTick(long millis) {
        // Same rounding as the GDT ad: 2400 ms becomes 2.4 and then 2, shown in the skip format.
        skipView.setText(String.format(skipFormat, Math.round(millis / 1000f)));
    }

    @Override
    void load() {
        adLoader = new com.torvanix.splash.ui.SplashAd(activity, container, skipView,
                AdConstants.TorvanixPos.SPLASH.pickId(CommonUtils.isDigitToolsHome()), this);
    }

    public void destroy() {
        if (adLoader != null) adLoader.destroy();
    }
}
