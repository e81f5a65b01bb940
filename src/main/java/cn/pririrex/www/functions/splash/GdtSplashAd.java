/*
 * Wraps the GDT splash SDK. The constructor only stores the skip view, container and activity;
 * load builds the SDK SplashAD, which uses this object as its listener. Ticks update the skip
 * text; clicks and dismissals are passed to the AdStateListener. Exposures and clicks are counted
 * in analytics.
 */
package cn.pririrex.www.functions.splash;

import android.app.Activity;
import android.os.Build;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.greendao.helper.AdvertShowInfoHelper;
import cn.pririrex.www.utils.CommonUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class GdtSplashAd extends BaseSplashAd implements SplashADListener {
    public GdtSplashAd(TextView skipView, RelativeLayout container,
                       Activity activity) {
        this.skipView = skipView;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onADDismissed() {
        if (listener != null) listener.onDismissed();
    }

    @Override
    public void onNoAD(AdError adError) {
        // A missing ad is only recorded under the splash error key; the listener is not told, so
        // the activity's timeout still ends the splash.
        AdvertShowInfoHelper.saveShowInfo("error_advert_type_splash", 3);
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(activity.getApplicationContext(), "splashClicked");
        if (listener != null) listener.onClicked();
    }

    @Override
    public void onADTick(long millis) {
        // Rounds the remaining time to whole seconds, for example 4600 ms becomes 4.6 and then 5,
        // and puts it into the skip format.
        skipView.setText(String.format(skipFormat, Math.round(millis / 1000f)));
    }

    @Override
    public void onADExposure() {
        MobclickAgent.onEvent(activity.getApplicationContext(), "splashExposed");
    }

    @Override
    void load() {
        boolean isDigitHome = CommonUtils.isDigitToolsHome();
        // Below API 23 the hostname verifier of the shared SSLSocketFactory is set before loading;
        // any exception is printed and loading continues.
        try {
            if (Build.VERSION.SDK_INT < 23) {
                SSLSocketFactory.getSocketFactory()
                        .setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same isDigitToolsHome result picks both the app id and the position id, so the two
        // always come from the same group.
        new SplashAD(activity, container, skipView, isDigitHome ? AdConstants.AdPlatform.CPZJ_GDT.getId() : AdConstants.AdPlatform.GDT.getId(),
                AdConstants.GDTPos.SPLASH.pickId(isDigitHome), this, 5000);
    }
}
