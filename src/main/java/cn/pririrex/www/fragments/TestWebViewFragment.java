/*
 * Shows a web page in a WebView. The layout is set in initData, and the WebView is configured and
 * loaded in setUserVisibleHint the first time the fragment becomes visible.
 */
package cn.pririrex.www.fragments;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;

public class TestWebViewFragment extends BaseFragment {
    protected WebView webView;
    private boolean isWebViewLoaded = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.webview_test);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag stops later visibility changes from configuring the WebView and loading the
        // page again.
        if(isVisibleToUser && !isWebViewLoaded) {
            webView = (WebView) findView(R.id.webView);
            // setMixedContentMode exists only from Lollipop on, hence the version check.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setJavaScriptEnabled(true);
            String userAgent = webView.getSettings().getUserAgentString();
            // The app's version name and channel are appended to the default agent string,
            // separated by slashes.
            userAgent = userAgent + " VipcApp_Android/" + CommonUtils.getVersionName(MyApplication.appContext) + "/" + CommonUtils.getUmengChannel(MyApplication.appContext);
            webView.getSettings().setUserAgentString(userAgent);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());

            webView.loadUrl("http://beta.web2.lottery.example/app/live/football/10122861#/tj/zj");

            isWebViewLoaded = true;
        }
    }
}
