package cn.pririrex.www.jsbridge;

import static cn.pririrex.www.CircleTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.webkit.WebViewClient;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.functions.recharge.RechargeActivity;
import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.vipc.R;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.backend.StandInServer;

/** A vipc:// link tapped in an H5 page opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    /** A vipc:// link as the H5 pages build it: the action JSON in Base64. */
    private static String link(String json) {
        // NO_WRAP keeps the Base64 text free of line breaks and of a trailing newline, so the
        // whole action fits in one URL after the scheme.
        return "vipc://" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void aVipcLinkInAPageOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        // The user is made a visitor here; the userTask link at the end of this test relies on
        // that to be sent to login.
        signOut();
        // webview_params carries the URL the browser loads. The page stays on the
        // sportsapp.example host, and the last test shows a page that moved to another host gets
        // no screen from its link.
        Intent page = new Intent(app, BrowserWebviewActivity.class).putExtra("webview_params", "https://sportsapp.example/mall");
        BrowserWebviewActivity activity = Robolectric.buildActivity(BrowserWebviewActivity.class, page).setup().get();
        JsInteractiveWebview webView = (JsInteractiveWebview) activity.findViewById(R.id.webView);
        // The client is read from the shadow, so the links reach the app's own routing without any
        // real page loading.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The shop's gold-bean page.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                link("{\"action\":\"page\",\"type\":\"payMall\",\"arguments\":{\"item0\":\"jd\"}}")));
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), shop.getComponent().getClassName());
        // The item0 argument "jd" becomes payType 1. The -1 default makes a missing extra fail the
        // check instead of passing as 0.
        assertEquals(1, shop.getIntExtra("payType", -1));

        // The bean tasks need a signed-in user: a visitor is sent to the login screen.
        client.shouldOverrideUrlLoading(webView, link("{\"action\":\"page\",\"type\":\"userTask\"}"));
        // Only the opened screen is checked here, not the return value. The visitor state set at
        // the start routes userTask to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBrowserLinkOpensOutsideOnlyWhenItSaysOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        JsInteractiveWebview webView = openPage(app, "https://sportsapp.example/games/");
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // "out": the system's browser, not the app's.
        client.shouldOverrideUrlLoading(webView, link("{\"action\":\"page\",\"type\":\"browser\","
                + "\"arguments\":{\"item0\":\"https://sportsapp.example/app/download\",\"item1\":\"out\"}}"));
        // Reading this intent consumes it, so the next getNextStartedActivity returns only the
        // intent started by the "in" link.
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://sportsapp.example/app/download", outside.getDataString());
        // With no component, the system picks a browser to handle the URL; no screen of the app is
        // named.
        assertNull(outside.getComponent());
        assertTrue(outside.hasCategory(Intent.CATEGORY_BROWSABLE));

        // "in": a new page of the app's browser.
        client.shouldOverrideUrlLoading(webView, link("{\"action\":\"page\",\"type\":\"browser\","
                + "\"arguments\":{\"item0\":\"https://sportsapp.example/kj/pl3\",\"item1\":\"in\"}}"));
        Intent inside = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), inside.getComponent().getClassName());
        assertEquals("https://sportsapp.example/kj/pl3", inside.getStringExtra("webview_params"));
    }

    @Test
    public void aGetLinkAnswersThePagesCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made the active one, which is what the networkType answer
        // below reports.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JsInteractiveWebview webView = openPage(app, "https://sportsapp.example/video");
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The page asks for the network type and names its callback; the app calls it back.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                link("{\"action\":\"get\",\"type\":\"networkType\",\"arguments\":{\"item0\":\"onNetwork\"}}")));
        // item0 names the page's callback. The app calls it through a javascript: URL, with the
        // value passed as a quoted string.
        assertEquals("javascript:onNetwork(\"wifi\")", shadowOf(webView).getLastLoadedUrl());

        // The page config comes from the app's webview_config.json.
        client.shouldOverrideUrlLoading(webView,
                link("{\"action\":\"get\",\"type\":\"pageConfig\",\"arguments\":{\"item0\":\"onConfig\"}}"));
        // The config is passed unquoted as an object; for this page it is the empty object.
        assertEquals("javascript:onConfig({})", shadowOf(webView).getLastLoadedUrl());

        // A value the app does not know is answered with undefined; no screen opens.
        client.shouldOverrideUrlLoading(webView,
                link("{\"action\":\"get\",\"type\":\"deviceColor\",\"arguments\":{\"item0\":\"onColor\"}}"));
        // undefined is passed unquoted, as a JavaScript value rather than a string.
        assertEquals("javascript:onColor(undefined)", shadowOf(webView).getLastLoadedUrl());
        // A get action only answers the page; nothing is started even for an unknown type.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aVipcLinkFromAnotherSiteOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        JsInteractiveWebview webView = openPage(app, "https://sportsapp.example/mall");
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The page went on to another site; its vipc:// link is swallowed and opens no screen.
        client.onPageStarted(webView, "https://other.example/x", null);
        assertTrue(client.shouldOverrideUrlLoading(webView,
                link("{\"action\":\"page\",\"type\":\"payMall\",\"arguments\":{\"item0\":\"jd\"}}")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The web view of the app's browser opened on the URL. */
    private static JsInteractiveWebview openPage(Application app, String url) {
        Intent page = new Intent(app, BrowserWebviewActivity.class).putExtra("webview_params", url);
        BrowserWebviewActivity activity = Robolectric.buildActivity(BrowserWebviewActivity.class, page).setup().get();
        return (JsInteractiveWebview) activity.findViewById(R.id.webView);
    }
}
