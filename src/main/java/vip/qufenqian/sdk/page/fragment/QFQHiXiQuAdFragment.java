/*
 * Shows an offer-list web page in a WebView and lets that page check installs, start APK
 * downloads, launch apps and open a browser. onCreate builds a signed list URL from manifest
 * metadata, the IMEI and the member id, onCreateView sets up the WebView, and onActivityCreated
 * loads it and wires file downloads. The host activity must implement IQFQXQInfoChangeLIstener,
 * which receives title, progress and page-finished updates. The WebViewClient records each
 * starting URL in currentPageUrl, and each JavaScript-callable method checks it with
 * isPageFromListHost before acting.
 */
package vip.qufenqian.sdk.page.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.listener.IQFQXQInfoChangeLIstener;
import vip.qufenqian.sdk.page.model.deliver.QFQDownloadModel;
import vip.qufenqian.sdk.page.permission.QFQPermissionManager;
import vip.qufenqian.sdk.page.service.QFQDownloadApkService;
import vip.qufenqian.sdk.page.utils.QFQCommonUtil;
import vip.qufenqian.sdk.page.utils.QFQMD5Util;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;

public class QFQHiXiQuAdFragment extends Fragment {
    /**
     * Stays null until onCreateView runs initLayout, so onActivityCreated depends on that order.
     */
    public WebView webView;
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Set in onAttach and cleared in onDetach, so every callback checks for null before using it.
     */
    private IQFQXQInfoChangeLIstener xqInfoChangeLIstener;
    private String mTitle, mUrl;
    /**
     * Latest title reported by the page; InstallAPP uses it as the download name and it is null
     * until a title arrives.
     */
    private String pageTitle;
    private PackageInfo packageInfo;
    /**
     * Volatile because onPageStarted writes it on the UI thread while the bridge methods read it
     * on the WebView's JavaScript thread.
     */
    private volatile String currentPageUrl;

    public QFQHiXiQuAdFragment() {
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IQFQXQInfoChangeLIstener) {
            xqInfoChangeLIstener = (IQFQXQInfoChangeLIstener) context;
        } else {
            throw new IllegalArgumentException("context must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        xqInfoChangeLIstener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the IMEI is read below, since reading it on Android needs READ_PHONE_STATE
        // from PERMISSIONS.
        permissionSetting();
        mTitle = getActivity().getIntent().getStringExtra("AD_TITLE");
        String appid = QFQCommonUtil.getAppMetaData(getActivity(), "QFQ_XQ_APPID");
        String appSecret = QFQCommonUtil.getAppMetaData(getActivity(), "QFQ_XQ_APPSECRET");
        // The hash input is appid, IMEI, the literal "2", member id and secret, in that order; the
        // secret goes only into the MD5 keycode and never into the URL itself.
        String key = appid + QFQCommonUtil.getIMEI(getActivity()) + "2" + QFQ.getMemberManager().getQFQMemberId() +
                appSecret;
        mUrl = "https://h5.wangzhuantianxia.com/try/try_list_plus.aspx?ptype=2&deviceid=" + QFQCommonUtil.getIMEI(getActivity()) +
                "&appid=" + appid + "&appsign=" + QFQ.getMemberManager().getQFQMemberId() + "&keycode=" + QFQMD5Util.md5(key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qfq_fragment_hixiqu_ad_web, parent, false);
        initLayout(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView.loadUrl(mUrl);
        if (xqInfoChangeLIstener != null) {
            xqInfoChangeLIstener.updateTitle(mTitle);
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Takes the text after the last slash and drops the last extension, so
                // ".../files/game.apk" gives "game"; a URL with no slash gives -1 + 1 = 0 and
                // keeps the whole string.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                if (fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                QFQDownloadModel model = new QFQDownloadModel(url, fileName, url, null, 0);
                QFQDownloadApkService.intentDownload(getActivity(), model);
                QFQToastUtil.show(getActivity(), "已开始下载");
            }
        });
    }

    private void initLayout(View view) {
        webView = (WebView) view.findViewById(R.id.xqWebview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//让WebView能够执行javaScript
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);//禁止缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Strictly greater than 21, so API 21 keeps the WebView's default mixed-content rule.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode
                    (WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);
        // Exposes this fragment's @JavascriptInterface methods to page scripts as the object
        // "android".
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay inside this WebView; other schemes fall back to the default
                // handling.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);//如果是http开头，则在当前页面中加载
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (xqInfoChangeLIstener != null) {
                    // Tells the host that loading ended so it can hide its progress indicator.
                    xqInfoChangeLIstener.updateProgressState(false);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at load start, so the bridge checks are made against the page now
                // loading.
                currentPageUrl = url;
                if (xqInfoChangeLIstener != null) {
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (xqInfoChangeLIstener != null) {
                    xqInfoChangeLIstener.progressValueChanged(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                pageTitle = title;
                super.onReceivedTitle(view, title);
            }
        });
    }

    private void permissionSetting() {
        QFQPermissionManager manager = QFQPermissionManager.with(getActivity())
                //添加所需的权限
                .setNecessaryPermissions(PERMISSIONS);
        if (manager.isLackPermission()) {
            // 如果缺少权限则申请
            manager.requestPermissions();
        }
    }

    private boolean isPageFromListHost() {
        String pageUrl = currentPageUrl;
        // Without a known current page or list URL, the bridge methods refuse to act.
        if (pageUrl == null || mUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        String homeHost = Uri.parse(mUrl).getHost();
        return "https".equalsIgnoreCase(page.getScheme()) && homeHost != null
                && homeHost.equalsIgnoreCase(page.getHost());
    }

    @JavascriptInterface
    public void CheckInstall(String packageName) {
        // The call is dropped silently, and the page gets no CheckInstall_Return reply.
        if (!isPageFromListHost()) {
            return;
        }
        PackageInfo info = null;
        try {
            // getPackageInfo throws when the package is absent; the catch leaves info null, so the
            // reply is 0.
            info = getActivity().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so a reply is posted whether or not the lookup throws.
            final boolean installed = info != null;
            // Posted because bridge methods run off the UI thread, while the WebView must be
            // driven from its own thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Answers by calling the page's CheckInstall_Return function with 1 for
                    // installed or 0 otherwise.
                    String url = "javascript:CheckInstall_Return(" + (installed ? 1 : 0) + ")";
                    webView.loadUrl(url);
                }
            });
        }
    }

    @JavascriptInterface
    public void InstallAPP(String appUrl) {
        if (!isPageFromListHost()) {
            return;
        }
        // pageTitle can still be null here if the page has not reported a title.
        QFQDownloadModel model = new QFQDownloadModel(appUrl, pageTitle, "111", null, 0);
        QFQDownloadApkService.intentDownload(getActivity(), model);
        QFQToastUtil.show(getActivity(), "已开始下载");
    }

    @JavascriptInterface
    public void OpenAPP(String packageName) {
        if (!isPageFromListHost()) {
            return;
        }
        PackageManager packageManager = getActivity().getPackageManager();
        // Returns null when the package is missing or has no launch activity, and in that case
        // nothing is started.
        Intent it = packageManager.getLaunchIntentForPackage(packageName);
        if (it != null) {
            // setFlags replaces the intent's existing flags with only NEW_TASK, so the app opens
            // in its own task.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(it);
        }
    }

    @JavascriptInterface //打开浏览器
    public void Browser(String url) {
        if (!isPageFromListHost()) {
            return;
        }
        Intent intent = new Intent();
        // 设置要打开的地址
        intent.setData(Uri.parse(url));
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        // The ACTION_VIEW intent has no target package, so the system picks the app that handles
        // this URI.
        startActivity(intent);
    }
}
