// Plain stand-in for the Baidu Mobads SDK (com.baidu.mobads.production): the SDK's process-wide
// context, released when the app exits. The stand-in holds no resources.
package com.baidu.mobads.production;

/**
 * SDK-wide state of the Baidu ads SDK.
 */
public final class BaiduXAdSDKContext {
    private BaiduXAdSDKContext() {
    }

    /**
     * Releases the SDK's resources when the app's main screen exits; there are none here.
     */
    public static void exit() {
    }
}
