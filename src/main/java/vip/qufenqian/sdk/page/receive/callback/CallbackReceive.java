package vip.qufenqian.sdk.page.receive.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.event.QFQX5Event;
import vip.qufenqian.sdk.page.model.deliver.QFQDownloadModel;
import vip.qufenqian.sdk.page.service.QFQDownloadApkService;

/**
 * Passes broadcasts on to the H5 page of an SDK web view, through the page's "QFQ2019" object. A
 * page creates one for its web view and JS bridge, then registers the receivers
 * ({@code callback.new DownloadReceiver()}, ...) with LocalBroadcastManager.
 */
public class CallbackReceive {

    /** Extra of the share result broadcast: 0 when the share went through, else a failure code. */
    public static final String EXTRA_SHARE_RESULT = "WXSHARE_RESULT";

    private final WebView webView;
    private final QFQX5Event event;

    public CallbackReceive(WebView webView, QFQX5Event event) {
        this.webView = webView;
        this.event = event;
    }

    /**
     * Hears the download progress of {@link QFQDownloadApkService} and calls
     * QFQ2019.downloadCallback(pgCallback, progress, jsonOpt) on the page.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QFQDownloadModel model = intent.getParcelableExtra(QFQDownloadApkService.EXTRA_MODEL);
            if (model == null) {
                return;
            }
            webView.loadUrl("javascript:QFQ2019.downloadCallback(" + JSONObject.quote(model.pgCallback) + ","
                    + model.progress + "," + JSONObject.quote(model.jsonOpt) + ")");
        }
    }

    /**
     * Hears the host app's WeChat share result and answers the page's last share call:
     * QFQ2019.shareCallback(callbackId, result, optional).
     */
    public class WxShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (event.shareResultCallback == null) {
                return;
            }
            int result = intent.getIntExtra(EXTRA_SHARE_RESULT, -1);
            webView.loadUrl("javascript:QFQ2019.shareCallback(" + JSONObject.quote(event.shareResultCallback) + ","
                    + result + "," + JSONObject.quote(event.shareOpt) + ")");
        }
    }
}
