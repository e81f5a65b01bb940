// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): SDK entry point. It keeps the
// configuration it was started with; its loaders report "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Starts the SDK and hands out its manager.
 */
public final class TTAdSdk {
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    /**
     * Starts the SDK with the given configuration; a later call replaces it.
     */
    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        adManager = new TTAdManager(config);
        return adManager;
    }

    /**
     * The manager of the started SDK (one without configuration if init was not called).
     */
    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager(null);
        }
        return adManager;
    }
}
