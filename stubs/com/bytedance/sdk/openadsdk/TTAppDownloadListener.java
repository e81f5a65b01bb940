// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): progress callbacks of an ad's
// app download.
package com.bytedance.sdk.openadsdk;

/**
 * Download state of the app an ad promotes.
 */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
