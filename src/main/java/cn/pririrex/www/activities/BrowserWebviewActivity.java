package cn.pririrex.www.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.events.RechargeResult;
import cn.pririrex.www.functions.UserIntegrationUpdater;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

/**
 * The in-app browser: opens the URL of the "webview_params" extra in the app's web view, whose
 * vipc:// links go to the JS bridge. A pay page (extra "webview_vipcapp_pay") ends with result
 * {@link #RESULT_PAID} once it reaches the pay callback address, and when it closes it posts the
 * pay result ("recharge_ok" with the order id, the page address's last segment) so that the
 * recharge screen queries the order; a page opened with "updateDami" refreshes the diamond
 * balance when it closes.
 */
public class BrowserWebviewActivity extends BaseActivity {
    /** Result of a pay page that reached its callback address. */
    public static final int RESULT_PAID = 10010;

    private JsInteractiveWebview webView;
    private boolean payPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        payPage = getIntent().getBooleanExtra("webview_vipcapp_pay", false);
        webView = (JsInteractiveWebview) findViewById(R.id.webView);
        webView.setJsWebviewErrorListener(new JsInteractiveWebview.JSWebviewErrorListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onPageStartLoading() {
                // The payment provider sends the browser back to the callback address when done.
                String url = webView.getUrl();
                if (payPage && url != null && (url.startsWith(ServerUrls.DAREN_CALLBACK_URL_4_RECHARGE)
                        || url.startsWith(ServerUrls.CALLBACK_URL))) {
                    setResult(RESULT_PAID);
                    finish();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("webview_params"));
    }

    /** Back goes back in the page history first, then closes the browser. */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (payPage) {
            EventBus.getDefault().post(new RechargeResult("recharge_ok", Uri.parse(getIntent().getStringExtra("webview_params")).getLastPathSegment()));
        }
        if (getIntent().getBooleanExtra("updateDami", false) && StateManager.getInstance().isLoggedIn()) {
            UserIntegrationUpdater.refreshIntegration();
        }
        webView.destroy();
        super.onDestroy();
    }
}
