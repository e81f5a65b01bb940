package vip.qufenqian.sdk.page.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vip.qufenqian.sdk.page.model.deliver.QFQDownloadModel;
import vip.qufenqian.sdk.page.utils.QFQCommonUtil;

/**
 * Downloads APKs asked for by the SDK's H5 pages, one after the other, to
 * Download/&lt;pkName&gt;.apk on the external storage (the app's own external files folder when
 * that is not writable), then opens the installer. While it downloads it broadcasts the model,
 * its progress in percent set, under {@link #ACTION_PROGRESS} (local broadcast).
 */
public class QFQDownloadApkService extends IntentService {

    public static final String ACTION_PROGRESS = "qufenqian.sdk.ad:action_download_broad_cast";
    public static final String EXTRA_MODEL = "QFQ_DOWNLOAD_MODEL";

    public QFQDownloadApkService() {
        super("QFQDownloadApkService");
    }

    /** Queues the download of the model's pkUrl. */
    public static void intentDownload(Context context, QFQDownloadModel model) {
        Intent intent = new Intent(context, QFQDownloadApkService.class);
        intent.putExtra(EXTRA_MODEL, model);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        QFQDownloadModel model = intent == null ? null : (QFQDownloadModel) intent.getParcelableExtra(EXTRA_MODEL);
        if (model == null || model.pkUrl == null) {
            return;
        }
        File apk = new File(downloadDir(), new File(String.valueOf(model.pkName)).getName() + ".apk");
        try {
            download(model, apk);
        } catch (IOException e) {
            // A failed download leaves no partial file and is reported with progress -1.
            apk.delete();
            publish(model, -1);
            return;
        }
        QFQCommonUtil.installApp(this, apk.getAbsolutePath());
    }

    private File downloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /** Copies the URL's body to the file, broadcasting each new whole percent. */
    private void download(QFQDownloadModel model, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(model.pkUrl).openConnection();
        connection.setInstanceFollowRedirects(true);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        publish(model, percent);
                    }
                }
            }
            publish(model, 100);
        } finally {
            connection.disconnect();
        }
    }

    private void publish(QFQDownloadModel model, int progress) {
        model.progress = progress;
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra(EXTRA_MODEL, model);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
