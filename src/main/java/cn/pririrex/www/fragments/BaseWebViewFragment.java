/*
 * Hosts a JavaScript-enabled WebView and decides what happens to each navigation it tries. URLs
 * with the custom scheme are Base64-decoded into an ActionRouter and answered through
 * handleJsCall, but only while the current page's host matches the initial URL's host. Payment and
 * messaging schemes go out as browsable intents, and bet-game links load only for a logged-in
 * user. Any other URL is left to the subclass's shouldInterceptUrl. Subclasses supply the layout,
 * initial URL and biz type, and loadInitialUrl writes cookies before the first load. Two fields
 * are shared between the client callbacks: pageUrl feeds the host check, and hasLoadError decides
 * whether the view is shown.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.jsbridge.ActionRouter;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.NetworkUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;

import java.net.URISyntaxException;

public abstract class BaseWebViewFragment extends BaseFragment {
    /**
     * Inflated in initData from the subclass's getLayoutId; its root is the fragment content.
     */
    protected ViewDataBinding binding;
    protected WebView webView;
    /**
     * Set by onReceivedError and cleared only when a later http(s) page starts; while it is true,
     * onPageFinished leaves the view hidden.
     */
    protected boolean hasLoadError;
    /**
     * URL of the page being loaded, set by loadInitialUrl and onPageStarted; isPageFromHomeHost
     * compares its host against the initial URL's host.
     */
    private String pageUrl;
    /**
     * One client instance, attached by setupWebView to every WebView this fragment configures.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("vipc://")) {
                    // A custom-scheme call from a page on another host is swallowed: it returns
                    // true without running anything.
                    if (!isPageFromHomeHost()) {
                        return true;
                    }
                    String base64 = url.substring("vipc://".length());
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    // Decoded using the platform default charset.
                    String parameters = new String(bytes);
                    final ActionRouter actionRouter = new ActionRouter(parameters, getActivity(), webView, getBizType());
                    actionRouter.execute();
                    // Runs after execute, so the router's action, type and result callback name
                    // are read from the same parsed parameters.
                    handleJsCall(actionRouter, base64);
                }else if(url.contains("weixin://")){
                    openExternalUri(url);
                } else if(url.contains("alipays://")){
                    // Opens only if that package is installed; otherwise a toast is shown. Either
                    // way the navigation is consumed.
                    if(CommonUtils.isPackageInstalled(getAppContext(), "com.eg.android.AlipayGphone")){
                        openExternalUri(url);
                    }else{
                        ToastUtils.show(getAppContext(), "您没有安装支付宝哦~");
                    }
                }else if (url.contains("bet.sportsapp.example") || url.contains("sportsapp.example/bet_game")) {
                    // When the user is not logged in, nothing loads, but the branch still returns
                    // true, so the URL is dropped.
                    if (StateManager.getInstance().isLoggedIn()) {
                        webView.loadUrl(url);
                    }
                } else if (!shouldInterceptUrl(webView, url)) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                ToastUtils.show(getAppContext(), "加载出错");
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The subclass hook runs only when the WebView has back history.
            if (webView.canGoBack()) {
                onPageCanGoBack(view);
            }
            if (!hasLoadError) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded before the subclass hook so that a custom-scheme call made by this page
            // passes the host check.
            pageUrl = url;
            // Starts of non-http(s) URLs leave an earlier error flag in place.
            if (url.contains("http://") || url.contains("https://")) {
                hasLoadError = false;
            }
            onWebPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //防止在网络加载失败时也显示出来（不是404那种案例）
            view.setVisibility(View.INVISIBLE);
            // Set before onLoadError so an override sees the flag already raised.
            BaseWebViewFragment.this.hasLoadError = true;
            onLoadError(failingUrl);
        }
    };

    protected abstract int getLayoutId();

    /**
     * Called on every page start, after pageUrl and the error flag have been updated.
     */
    protected abstract void onWebPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * Fallback for URLs that no built-in branch claims; return true to stop the WebView from
     * loading the URL.
     */
    protected abstract boolean shouldInterceptUrl(WebView view, String url);

    /**
     * Also used as the home host for custom-scheme calls and as the cookie target in syncCookies;
     * it may be null.
     */
    protected abstract String getInitialUrl();

    /**
     * Passed to every ActionRouter built from a custom-scheme URL.
     */
    protected abstract int getBizType();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // inflater and container are inherited from BaseFragment.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        setContentView(binding.getRoot());
        setupWebView();
    }

    /**
     * May run more than once: a previously configured WebView that is no longer the one in the
     * layout is destroyed, so only one stays alive. The user agent becomes the default string plus
     * " channel/versionName/channel".
     */
    protected void setupWebView() {
        WebView previous = webView;
        webView = (WebView) findView(R.id.webView);
        if (previous != null && previous != webView) {
            previous.destroy();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        final String mobileUA = webView.getSettings().getUserAgentString() + " " + MyApplication.umengChannel + "/" + CommonUtils
                .getVersionName(MyApplication.appContext) + "/" + CommonUtils.getUmengChannel(MyApplication.appContext);
        webView.getSettings().setUserAgentString(mobileUA);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
    }

    protected void loadInitialUrl() {
        // Loads only when nothing has been loaded yet (getUrl is null), so repeated calls do not
        // reload. Cookies are written first so that the first request carries them.
        if (webView != null && webView.getUrl() == null) {
            syncCookies();
            String initialUrl = getInitialUrl();
            // Set directly because the custom-scheme host check can run before onPageStarted
            // reports this URL.
            pageUrl = initialUrl;
            webView.loadUrl(initialUrl);
        }
    }

    private boolean isPageFromHomeHost() {
        if (pageUrl == null || getInitialUrl() == null) {
            return false;
        }
        String homeHost = Uri.parse(getInitialUrl()).getHost();
        return homeHost != null && homeHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Parses intent: and plain URIs into an Intent. An activity-not-found error is not caught
     * here; it reaches the catch in shouldOverrideUrlLoading.
     */
    public void openExternalUri(String url) {
        Intent browserIntent = null;
        try {
            browserIntent = new Intent();
            browserIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // web content must not choose an explicit component to start
            browserIntent.setComponent(null);
            // Clearing the component and selector and adding CATEGORY_BROWSABLE limits the target
            // to activities that accept browsable links; NEW_TASK allows the start outside an
            // activity task.
            browserIntent.setSelector(null);
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the view is hidden and hasLoadError is set; the default does nothing.
     */
    protected void onLoadError(String failingUrl) {
    }

    /**
     * Default does nothing.
     */
    protected void onPageCanGoBack(WebView webView) {
    }

    /**
     * Writes cookies before the first load. Login cookies go to ServerUrls.VIPCBETGAME only when
     * logged in. Visitor, device, app and channel cookies go to the initial URL only when it
     * contains the site domain. The leading-dot Domain attribute covers every subdomain.
     */
    protected void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieSyncManager.getInstance below requires createInstance to have been called first.
        CookieSyncManager.createInstance(getActivity());
        //先设定cookie可以被接受
        cookieManager.setAcceptCookie(true);
        if (StateManager.getInstance().isLoggedIn()) {
            //需要传递uid和token
            UserInfo user = (UserInfo) StateManager.getInstance().getCurrentState();
            String uid = user.get_id();
            String token = user.getToken();

            String uidCookieVal = "uid=" + uid + "; Domain=.sportsapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            // HttpOnly keeps the token cookie out of page scripts' document.cookie.
            String desStr = "utk=" + token + "; Domain=.sportsapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT"
                            + "; HttpOnly";

            cookieManager.setCookie(ServerUrls.VIPCBETGAME, uidCookieVal);
            cookieManager.setCookie(ServerUrls.VIPCBETGAME, desStr);
        }
        if (getInitialUrl() != null && getInitialUrl().contains("sportsapp.example")) {
            String vidCookie = "vid=" + DialogUtils.getVisitorId() + "; Domain=.sportsapp.example; Path=/; Expires=" +
                               "Thu, 26 Mar 9999 10:09:50 GMT";
            String imeiCookie = "imei=" + CommonUtils.getDeviceId2(getAppContext()) + "; Domain=.sportsapp.example"
                    + "; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String appCookie = "app=" + MyApplication.channelKey + "; Domain=.sportsapp.example; Path=/; Expires=" +
                               "Thu, 26 Mar 9999 10:09:50 GMT";
            String channelCookie = "chnl=" + CommonUtils.getUmengChannel(getAppContext()) + "; Domain=.sportsapp.example" +
                                   "; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            cookieManager.setCookie(getInitialUrl(), vidCookie);
            cookieManager.setCookie(getInitialUrl(), imeiCookie);
            cookieManager.setCookie(getInitialUrl(), appCookie);
            cookieManager.setCookie(getInitialUrl(), channelCookie);
        }
        // Flushes the cookies set above to storage.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed only when the fragment is destroyed; destroying a view does not
        // do it.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Answers only "get" calls by loading a javascript: URL that invokes the page's callback named
     * by getResultValue. pageConfig passes the asset JSON unquoted as an object literal.
     * networkType passes a quoted string, giving javascript:cb("<type>"). Any other type passes
     * undefined.
     */
    protected void handleJsCall(ActionRouter router, String base64) {
        String action = router.getAction();
        if ("get".equals(action)) {
            String type = router.getType();
            if ("pageConfig".equals(type)) {
                String result = CommonUtils.readAssetFile(MyApplication.appContext, "webview_config.json");
                webView.loadUrl("javascript:" + router.getResultValue() + "(" + result + ")");
            } else if ("networkType".equals(type)) {
                webView.loadUrl("javascript:" + router.getResultValue() + "(\"" + NetworkUtils.getNetworkType(getContext()) + "\")");
            } else {
                webView.loadUrl("javascript:" + router.getResultValue() + "(undefined)");
            }
        }
    }
}
