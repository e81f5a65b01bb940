// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): control of all app downloads that
// ads started. No ad loads here, so there is never a download task.
package com.bytedance.sdk.openadsdk;

/**
 * Changes or removes app download tasks by id.
 */
public class TTGlobalAppDownloadController {

    /**
     * Pauses or resumes the task; without tasks there is nothing to change.
     */
    public void changeDownloadStatus(int internalStatusKey, long downloadId) {
    }

    /**
     * Removes the task; without tasks there is nothing to remove.
     */
    public void removeDownloadTask(long downloadId) {
    }
}
