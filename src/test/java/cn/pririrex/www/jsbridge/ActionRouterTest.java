package cn.pririrex.www.jsbridge;

import static cn.pririrex.www.CircleTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

import standin.backend.StandInServer;

/** J05: a vipc:// link tapped in an H5 page opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    /** A vipc:// link as the H5 pages build it: the action JSON in Base64. */
    private static String link(String json) {
        return "vipc://" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void aVipcLinkInAPageOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        signOut();
        Intent page = new Intent(app, BrowserWebviewActivity.class).putExtra("webview_params", "https://sportsapp.example/mall");
        BrowserWebviewActivity activity = Robolectric.buildActivity(BrowserWebviewActivity.class, page).setup().get();
        JsInteractiveWebview webView = (JsInteractiveWebview) activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The shop's gold-bean page.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                link("{\"action\":\"page\",\"type\":\"payMall\",\"arguments\":{\"item0\":\"jd\"}}")));
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("payType", -1));

        // The bean tasks need a signed-in user: a visitor is sent to the login screen.
        client.shouldOverrideUrlLoading(webView, link("{\"action\":\"page\",\"type\":\"userTask\"}"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
