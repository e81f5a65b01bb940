package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.vipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

/** The in-app browser opens the URL it is started with, as the app's callers start it. */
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

    @Test
    public void aPayPageClosesAsPaidOnlyWhenItReachesThePayCallback() throws Exception {
        StandInServer server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        String cashier = server.hostUrl("pay") + "/cashier?order=r1001";
        String callback = ServerUrls.CALLBACK_URL + "/recharge?order=r1001";

        // The shop's pay page: the cashier loads, and the page stays open while the user pays.
        BrowserWebviewActivity pay = open(cashier, true);
        JsInteractiveWebview webView = (JsInteractiveWebview) pay.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, cashier, null);
        assertFalse(pay.isFinishing());

        // The provider sends the browser back to the callback address: the page closes as paid.
        webView.loadUrl(callback);
        client.onPageStarted(webView, callback, null);
        assertTrue(pay.isFinishing());
        assertEquals(BrowserWebviewActivity.RESULT_PAID, shadowOf(pay).getResultCode());

        // An ordinary page that reaches the same address is just shown.
        BrowserWebviewActivity page = open(cashier, false);
        JsInteractiveWebview pageView = (JsInteractiveWebview) page.findViewById(R.id.webView);
        pageView.loadUrl(callback);
        shadowOf(pageView).getWebViewClient().onPageStarted(pageView, callback, null);
        assertFalse(page.isFinishing());
    }

    /** The browser as the shop's callers open it, on a pay page or not. */
    private static BrowserWebviewActivity open(String url, boolean payPage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserWebviewActivity.class)
                .putExtra("webview_params", url);
        if (payPage) {
            intent.putExtra("webview_vipcapp_pay", true);
        }
        return Robolectric.buildActivity(BrowserWebviewActivity.class, intent).setup().get();
    }
}
