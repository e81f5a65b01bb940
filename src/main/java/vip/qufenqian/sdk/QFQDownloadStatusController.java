package vip.qufenqian.sdk;

/**
 * Controls the app download started from a native ad.
 */
public interface QFQDownloadStatusController {
    /** Pauses a running download or resumes a paused one. */
    void changeDownloadStatus();

    void cancelDownload();
}
