// Plain stand-in for the Tencent tmsecure dksdk (com.tencent.tmsecure.dksdk): holds the listener that
// the SDK's ad pages report to.
package com.tencent.tmsecure.dksdk.util;

/**
 * Process-wide holder of the current DkAppDownloadListener.
 */
public final class DownloadListenerManage {
    private static DownloadListenerManage instance;

    private DkAppDownloadListener listener;

    private DownloadListenerManage() {
    }

    public static synchronized DownloadListenerManage getInstance() {
        if (instance == null) {
            instance = new DownloadListenerManage();
        }
        return instance;
    }

    public void setDownStateListener(DkAppDownloadListener listener) {
        this.listener = listener;
    }

    public DkAppDownloadListener getDownStateListener() {
        return listener;
    }
}
