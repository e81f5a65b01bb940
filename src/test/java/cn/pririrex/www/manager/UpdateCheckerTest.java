package cn.pririrex.www.manager;

import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebViewClient;

import cn.pririrex.www.activities.BrowserWebviewActivity;

import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.functions.left_side_menu.SettingActivity;
import cn.pririrex.www.receiver.NotificationClickReceiver;
import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/** A newer release on the server is offered in the settings, downloaded as an APK and opened. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void aNewerReleaseIsOfferedAndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.shared();
        server.pointApp(app);
        // The installed app is release 1.0.0 (version code 1); its makers publish 1.1.0.
        JsonObject newer = new JsonObject();
        // The test expects this release to be offered, so its code must stay above the installed
        // version code given in the comment above.
        newer.addProperty("versionCode", 2);
        newer.addProperty("versionName", "1.1.0");
        // The path is relative; the assertion further down expects the download URI to be the
        // server's web host followed by this path.
        newer.addProperty("package", "/download/vipc-1.1.0.apk");
        // This is the number of bytes that the HTTP fetch further down must read in full.
        newer.addProperty("size", 65536);
        // These notes must come back as the offer dialog's message.
        newer.addProperty("notes", "修复已知问题，提升稳定性");
        // The release returned here is the one published before; it is republished in the finally
        // block.
        JsonObject current = server.publishRelease("vipc", newer);
        try {
            offerAndDownload(app, server);
        } finally {
            server.publishRelease("vipc", current);
        }
    }

    private void offerAndDownload(Application app, StandInServer server) throws Exception {
        // The start-up refresh of the app's configuration brings the update data.
        AdConfigManager.getInstance().refresh();
        // Polls for at most 100 × 50 ms, about 5 s, idling the main looper each time so that
        // callbacks posted to the main thread run. A timeout is not asserted here; the text wait
        // on the settings screen fails instead.
        for (int i = 0; i < 100 && !UpdateChecker.getInstance().isUpdateAvailable(app); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits until the settings screen shows its new-version label, which it does only once the
        // update is known.
        waitForText(settings, "发现新版本");
        settings.findViewById(R.id.updateCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the offer that the click has just opened.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题，提升稳定性", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The package is fetched by the system download manager as an app to install.
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty query matches every download, and moveToFirst fails if the click queued none.
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        assertEquals(server.hostUrl("web") + "/download/vipc-1.1.0.apk",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));
        // The shadow request is kept so that its MIME type can be read and its status set later.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals("application/vnd.android.package-archive", request.getMimeType().toString());
        // The system fetches the package from that address: the whole file comes.
        HttpURLConnection fetch = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        assertEquals(200, fetch.getResponseCode());
        assertEquals("application/vnd.android.package-archive", fetch.getContentType());
        assertEquals(65536, fetch.getInputStream().readAllBytes().length);

        // Once it is done, the system's installer opens the downloaded package.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast, carrying the download id, is delivered straight to the
        // receiver.
        new NotificationClickReceiver().onReceive(app,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // getNextStartedActivity takes the oldest intent started and not yet taken.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file", install.getData().getScheme());
        // Android 7+ refuses a file URI that leaves an app targeting it (FileUriExposedException).
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);
    }

    @Test
    public void aFailedDownloadIsReportedAndOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.shared();
        server.pointApp(app);
        // Points to the package of the installed release on the same web host.
        String apk = server.hostUrl("web") + "/download/vipc-1.0.0.apk";

        // A download link in an H5 page hands the package to the system download manager.
        Intent intent = new Intent(app, BrowserWebviewActivity.class).putExtra("webview_params", server.hostUrl("web") + "/app");
        BrowserWebviewActivity page = Robolectric.buildActivity(BrowserWebviewActivity.class, intent).setup().get();
        JsInteractiveWebview webView = (JsInteractiveWebview) page.findViewById(R.id.webView);
        // item0 is the file's address, and item2 marks it as an APK.
        String json = "{\"action\":\"page\",\"type\":\"download\",\"arguments\":{\"item0\":\"" + apk
                + "\",\"item1\":\"彩票\",\"item2\":\"apk\"}}";
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A vipc: link carries the command as Base64 of its UTF-8 JSON, with NO_WRAP so that no
        // line break enters the URL. The client is called as it would be when the page follows the
        // link.
        client.shouldOverrideUrlLoading(webView, "vipc://" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        assertEquals(apk, download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));

        // The system reports that it failed: the user is told, and nothing is opened.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        new NotificationClickReceiver().onReceive(app,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // Null means that no activity was started at all after the failure.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
