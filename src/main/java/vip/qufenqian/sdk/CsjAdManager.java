/*
 * Initializes the SDK from the app config when constructed. It then hands out CsjAdLoader
 * instances and forwards permission requests to the SDK's ad manager.
 */
package vip.qufenqian.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

class CsjAdManager implements QFQAdManager {
    public CsjAdManager(Context context, QFQ.Config config) {
        // The SDK app id is the config's csj id, turned into a string with + "". Debug mode
        // follows the config's debug flag.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(config.getAdInfo().getCsj().getId() + "")
                        .useTextureView(false)
                        .appName(config.getAppName())
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(config.getDebug())
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)
                        .build());
    }

    @Override
    public QFQAdLoader createAdLoader(Context context) {
        return new CsjAdLoader(context);
    }

    @Override
    public void requestPermissionIfNecessary(Context context) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
    }
}
