package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.vipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

/** J06: the in-app browser opens the URL it is started with, as the app's callers start it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebviewActivityTest {

    @Test
    public void opensTheGivenUrlInTheAppsWebView() throws Exception {
        StandInServer.shared().pointApp(RuntimeEnvironment.getApplication());
        String url = "https://lottery.example/sysinfo";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserWebviewActivity.class)
                .putExtra("webview_params", url);
        BrowserWebviewActivity activity = Robolectric.buildActivity(BrowserWebviewActivity.class, intent).setup().get();

        JsInteractiveWebview webView = (JsInteractiveWebview) activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
