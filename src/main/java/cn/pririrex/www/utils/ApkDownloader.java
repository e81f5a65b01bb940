package cn.pririrex.www.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a file with the system download manager into the public Downloads folder, with a
 * notification. When it is done, the download-complete receiver opens the file.
 */
public class ApkDownloader {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Context context;
    private final boolean apk;

    /** @param apk true when the file is an app to install */
    public ApkDownloader(Context context, boolean apk) {
        this.context = context.getApplicationContext();
        this.apk = apk;
    }

    /**
     * @param url      what to download
     * @param title    the title shown in the notification
     * @param fileName the name of the file in the Downloads folder
     * @return the download's id
     */
    public long download(String url, String title, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (apk) {
            request.setMimeType(APK_MIME);
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        ToastUtils.show(context, "开始下载");
        return id;
    }
}
