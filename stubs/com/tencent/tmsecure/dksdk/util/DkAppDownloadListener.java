// Plain stand-in for the Tencent tmsecure dksdk (com.tencent.tmsecure.dksdk): callbacks of the
// SDK's video and app-download ads.
package com.tencent.tmsecure.dksdk.util;

/**
 * Outcome of a dksdk ad page; type is "APP" or "video".
 */
public interface DkAppDownloadListener {
    void onLoadFail(String msg);

    void onPlayed(String type);

    void onAdClick(String packageName, String type);

    void onClosed(String type, boolean success, int videoTime, String packageName, String reason);

    void onDownloadFinished(String packageName, String type);

    void onInstalled(String packageName, String type);
}
