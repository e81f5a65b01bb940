// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): pauses, resumes or cancels an ad's
// app download.
package com.bytedance.sdk.openadsdk;

/**
 * Control of one ad's app download.
 */
public interface DownloadStatusController {
    void changeDownloadStatus();

    void cancelDownload();
}
