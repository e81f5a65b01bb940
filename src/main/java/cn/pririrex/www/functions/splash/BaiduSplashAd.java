/*
 * Wraps the Baidu splash SDK behind BaseSplashAd. The constructor creates the SDK SplashAd
 * straight away with this object as its listener. SDK events then turn into analytics events, an
 * error record, or calls on the shared AdStateListener.
 */
package cn.pririrex.www.functions.splash;

import android.view.ViewGroup;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.greendao.helper.AdvertShowInfoHelper;
import cn.pririrex.www.utils.CommonUtils;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.umeng.analytics.MobclickAgent;

public class BaiduSplashAd extends BaseSplashAd implements SplashAdListener {
    /**
     * The ad code id is chosen by CommonUtils.isDigitToolsHome. Loading starts here inside the
     * constructor, which is why load is empty.
     */
    public BaiduSplashAd(ViewGroup container) {
        String adCodeId = AdConstants.BaiduPos.SPLASH.pickId(
                CommonUtils.isDigitToolsHome());
        new SplashAd(container.getContext(), container, this, adCodeId, true);
    }

    @Override
    public void onAdPresent() {
        MobclickAgent.onEvent(MyApplication.appContext, "splashExposed_4");
    }

    @Override
    public void onAdDismissed() {
        if (listener != null) listener.onDismissed();
    }

    @Override
    public void onAdFailed(String s) {
        // A failed load is recorded under the splash error key with the Baidu type value; the
        // listener is not told.
        AdvertShowInfoHelper.saveShowInfo("error_advert_type_splash",
                AdConstants.AdType.BAIDU.getValue());
    }

    @Override
    public void onAdClick() {
        MobclickAgent.onEvent(MyApplication.appContext, "splashClicked_4");
        if (listener != null) listener.onClicked();
    }

    @Override
    void load() {}
}
