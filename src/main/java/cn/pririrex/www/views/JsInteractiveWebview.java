package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.jsbridge.ActionRouter;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.NetworkUtils;

/**
 * 和js交互的webview, 可加载含JSSDK的H5页面, 从H5页面中获取需要的值
 */
public class JsInteractiveWebview extends WebView {

    /**
     * 设置竞猜网页的topicId，这个主要是用来获取评论数用的,
     */
    protected String topicId;

    /**
     * H5页面通过此属性提交网页自定义的评论数据.
     */
    protected String commentCount;

    /**
     * 文章Id
     */
    protected String mArticleId;

    /**
     * 文章标题
     */
    protected String mTitle;

    /**
     * 分享描述
     */
    protected String mDescription;

    /**
     * h5 设置的url
     */
    protected String putUrl;

    /**
     * 首个载入页面的url, 只有同host的页面可调用vipc://
     */
    private String homeUrl;

    /**
     * 当前页面的url
     */
    private String pageUrl;

    private JSWebviewListeners jsWebviewListeners;

    private JSWebviewErrorListener jsWebviewErrorListener;

    public JsInteractiveWebview(Context context) {
        super(context);
        init(context, null, 0);
    }

    public JsInteractiveWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public JsInteractiveWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Called from each constructor after super(...). webViewClient is an instance field
     * initializer, which Java runs once super(...) returns and before the constructor body, so it
     * is already non-null when it is set below.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        /**
         * 如果webview不设置这一项, 在5.0上面加载不了http的图片
         */
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        getSettings().setJavaScriptEnabled(true);

        // 在UserAgent后追加应用标识和版本信息
        String userAgent = getSettings().getUserAgentString()
                + " " + MyApplication.umengChannel
                + "/" + CommonUtils.getVersionName(context)
                + "/" + CommonUtils.getUmengChannel(context);
        // The result is the default agent, a space, then three slash-joined parts:
        // MyApplication.umengChannel, the version name and CommonUtils.getUmengChannel. For
        // example, with channel values A and B and version 1.0 the result is "<default> A/1.0/B".
        getSettings().setUserAgentString(userAgent);

        // 支持本地存储
        getSettings().setDomStorageEnabled(true);

        // 是否可以支持手动放大缩小
        getSettings().setSupportZoom(true);

        // 加载页面优先级调整
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 点击链接不会用系统浏览器打开
        setWebViewClient(webViewClient);
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs, including the callbacks sent by the vipc handler, are not recorded, so
        // they never change pageUrl or become homeUrl. A null url skips recording and goes
        // straight to super.
        if (url != null && !url.startsWith("javascript:")) {
            pageUrl = url;
            if (homeUrl == null) {
                homeUrl = url;
            }
        }
        super.loadUrl(url);
    }

    /**
     * Compares hosts case-insensitively. With homeUrl on host h, a page on H matches, while any
     * other host gives false. A home URL without a host, or a URL not yet recorded, also gives
     * false.
     */
    private boolean isPageFromHomeHost() {
        if (pageUrl == null || homeUrl == null) {
            return false;
        }
        String homeHost = Uri.parse(homeUrl).getHost();
        return homeHost != null && homeHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * 所有的Js call都会到这里来
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // 如果是 vipc://{base64编码值} 的形式, 解码后交给Native处理并回调.
                if (url.startsWith("vipc://")) {
                    if (!isPageFromHomeHost()) {
                        return true;
                    }
                    // The payload is everything after the scheme. Its decoded bytes become a
                    // string in the platform default charset before ActionRouter parses it as
                    // JSON.
                    String base64 = url.substring("vipc://".length());
                    byte[] res = Base64.decode(base64, Base64.DEFAULT);
                    String json = new String(res);
                    ActionRouter url_router = new ActionRouter(json, getContext(), JsInteractiveWebview.this, 0);
                    // The router executes before the get/put dispatch below reads its action and
                    // type.
                    url_router.execute();
                    shouldOverrideVIPCUrlDecoderUrlLoadingHandler(url_router, base64);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ordinary links return false, so they load inside this WebView.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // This runs after every finished page, including later navigations, so a listener may
            // get several getCommentListData calls per screen.
            if (jsWebviewListeners != null) {
                jsWebviewListeners.getCommentListData();
            }

            // 每日阅读加分任务
            AssignmentToast.awardDailyRead(getContext());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updating pageUrl here also covers navigations that bypass loadUrl, such as link
            // clicks, so the host check follows the page actually shown.
            pageUrl = url;
            if (jsWebviewErrorListener != null) {
                jsWebviewErrorListener.onPageStartLoading();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (jsWebviewErrorListener != null) {
                jsWebviewErrorListener.onError();
            }
        }
    };

    /**
     * Turns a routed command into a JavaScript callback or into stored state. For "get",
     * getResultValue names the page function to call. With "cb" and type networkType the view
     * loads javascript:cb("<network type>"). With pageConfig, the contents of webview_config.json
     * are inserted unquoted as the argument. Any other type calls cb(undefined).
     */
    private void shouldOverrideVIPCUrlDecoderUrlLoadingHandler(ActionRouter url_router, String base64) {
        if ("get".equals(url_router.getAction())) {
            // JS向Native读取配置类的值, 通过回调返回
            if ("pageConfig".equals(url_router.getType())) {
                loadUrl("javascript:" + url_router.getResultValue() + "(" + CommonUtils.readAssetFile(MyApplication.appContext, "webview_config.json") + ")");
            } else if ("networkType".equals(url_router.getType())) {
                loadUrl("javascript:" + url_router.getResultValue() + "(\"" + NetworkUtils.getNetworkType(getContext()) + "\")");
            } else {
                loadUrl("javascript:" + url_router.getResultValue() + "(undefined)");
            }
        }

        // For "put", getType() feeds a string switch, so a null type throws NullPointerException,
        // which the caller's catch absorbs. Unknown types are ignored.
        if ("put".equals(url_router.getAction())) {
            switch (url_router.getType()) {
                case "articleId":
                    mArticleId = url_router.getArticleId();
                    break;
                case "topicId":
                    topicId = url_router.getTopicId();
                    // The topicId and commentCount puts both ask the host to refresh its comment
                    // count. The other puts only store values for the getters.
                    if (jsWebviewListeners != null) {
                        jsWebviewListeners.loadCommentCount();
                    }
                    break;
                case "commentCount":
                    // Concatenating with "" turns the router's value into its string form.
                    commentCount = "" + url_router.getCommentCount();
                    if (jsWebviewListeners != null) {
                        jsWebviewListeners.loadCommentCount();
                    }
                    break;
                // title and articleTitle fill the same field, as do about and articleAbout.
                case "title":
                case "articleTitle":
                    mTitle = url_router.getTitle();
                    break;
                case "about":
                case "articleAbout":
                    mDescription = url_router.getAbout();
                    break;
                case "url":
                    putUrl = url_router.getUrl();
                    break;
                case "shareInfo":
                    // Share arguments go straight to the listener and are not kept on this view,
                    // so nothing is retained when no listener is set.
                    if (jsWebviewListeners != null) {
                        jsWebviewListeners.getShareInfo(url_router.getShareArguments());
                    }
                    break;
            }
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getSDKTitle() {
        return mTitle;
    }

    public String getSDKDescription() {
        return mDescription;
    }

    public String getPutUrl() {
        return putUrl;
    }

    public void setJsWebviewListeners(JSWebviewListeners jsWebviewListeners) {
        this.jsWebviewListeners = jsWebviewListeners;
    }

    /**
     * Lets the host replace the count put by the page. A later commentCount put overwrites it
     * again.
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * The host screen implements these: loadCommentCount after a topicId or commentCount put,
     * getCommentListData after each page finishes, and getShareInfo on a shareInfo put.
     */
    public interface JSWebviewListeners {

        void loadCommentCount();

        void getCommentListData();

        void getShareInfo(AppEntity.ArgumentsEntity data);
    }

    public void setJsWebviewErrorListener(JSWebviewErrorListener jsWebviewErrorListener) {
        this.jsWebviewErrorListener = jsWebviewErrorListener;
    }

    /**
     * onPageStartLoading fires at each page start, and onError fires for each load error the
     * client receives, without the error details.
     */
    public interface JSWebviewErrorListener {
        void onError();

        void onPageStartLoading();
    }
}
