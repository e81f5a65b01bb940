/*
 * Initialises the Bytedance ad SDK on the first call to getAdManager and returns its TTAdManager
 * on every call. The SDK is configured from the application context and app name.
 */
package cn.pririrex.www.functions.splash;

import android.content.Context;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdInitializer {
    private static boolean initialized = false;

    public static TTAdManager getAdManager() {
        // The outer check skips locking once initialised. The inner check stops a thread that
        // waited on the lock from running init a second time.
        if (!initialized) {
            synchronized (TTAdInitializer.class) {
                if (!initialized) {
                    TTAdSdk.init(MyApplication.appContext, buildConfig(MyApplication.appContext));
                    initialized = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }

    private static TTAdConfig buildConfig(Context context) {
        // When CommonUtils.isDigitToolsHome() is true, the CPZJ_TT platform id is used; otherwise
        // the TT id is used.
        String appId = CommonUtils.isDigitToolsHome() ? AdConstants.AdPlatform.CPZJ_TT.getId() : AdConstants.AdPlatform.TT.getId();
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }
}
