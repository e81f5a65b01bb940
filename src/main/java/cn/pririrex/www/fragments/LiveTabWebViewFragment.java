/*
 * Web page tab that takes its start URL from the "webview_params" argument and loads that URL each
 * time the tab becomes visible to the user.
 */
package cn.pririrex.www.fragments;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.app.vipc.R;

public class LiveTabWebViewFragment extends BaseWebViewFragment {

    /**
     * Starts as a single space; setupWebView replaces it with the argument, and getInitialUrl
     * returns it.
     */
    protected String webParams = " ";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void setupWebView() {
        super.setupWebView();
        webParams = getArguments().getString("webview_params");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadInitialUrl();
        }
    }

    @Override
    protected String getInitialUrl() {
        return webParams;
    }

    @Override
    protected void onWebPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    protected int getBizType() {
        return 0;
    }

    @Override
    protected boolean shouldInterceptUrl(WebView view, String url) {
        // URLs carrying this marker are opened outside the app instead of being loaded in the
        // WebView.
        if (url.contains("action001=browser")) {
            openExternalUri(url);
            return true;
        }
        return false;
    }
}
