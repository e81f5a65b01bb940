// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the SDK manager that makes loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Manager of the started SDK; it keeps the start configuration.
 */
public class TTAdManager {
    private final TTAdConfig config;
    private TTGlobalAppDownloadController downloadController;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    /**
     * A loader bound to the given context.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Would ask for the phone-state and location permissions the SDK uses; the stand-in uses none.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public synchronized TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        if (downloadController == null) {
            downloadController = new TTGlobalAppDownloadController();
        }
        return downloadController;
    }
}
