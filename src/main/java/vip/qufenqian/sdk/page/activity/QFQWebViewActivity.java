/*
 * Hosts an SDK web page in a WebView whose URL, title, toolbar style, orientation and back
 * behaviour come from a QFQWebConfig passed in the launching intent. onCreate reads the config,
 * builds the layout and toolbar, restores any saved bound user, then binds the member; only on a
 * successful bind is the page loaded. Pages talk to native code through the QFQ2019 JavaScript
 * bridge, and native code calls back into them with "javascript:" URLs for resume, back, in-app
 * messages and background events. File choosing, downloads, broadcast receivers and message
 * listeners are set up here, and onDestroy releases the ones that were registered.
 */
package vip.qufenqian.sdk.page.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import fsa.wes.ddt.YoumiInit;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQMemberManager;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.notification.QFQNotifyMessageListener;
import vip.qufenqian.sdk.notification.QFQNotifyMessageManager;
import vip.qufenqian.sdk.page.activity.base.QFQBaseActivity;
import vip.qufenqian.sdk.page.event.QFQX5Event;
import vip.qufenqian.sdk.page.listener.IQFQMemberManagerListener;
import vip.qufenqian.sdk.page.model.deliver.QFQDownloadModel;
import vip.qufenqian.sdk.page.model.deliver.QFQWebConfig;
import vip.qufenqian.sdk.page.model.response.QFQResBindUser;
import vip.qufenqian.sdk.page.permission.QFQPermissionManager;
import vip.qufenqian.sdk.page.receive.callback.CallbackReceive;
import vip.qufenqian.sdk.page.service.QFQDownloadApkService;
import vip.qufenqian.sdk.page.utils.QFQCommonUtil;
import vip.qufenqian.sdk.page.utils.QFQMD5Util;
import vip.qufenqian.sdk.page.utils.QFQRewardVideoPreloadUtilPro;
import vip.qufenqian.sdk.page.utils.QFQStatusBarUtil;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;
import vip.qufenqian.sdk.page.view.QFQNetErrorView;

public class QFQWebViewActivity extends QFQBaseActivity {

    /**
     * Request code tying the image chooser launched by openImageChooserActivity to its result in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private Context context;
    private String mNotificationName;
    private QFQWebConfig model;
    /**
     * Read from the "SndLevel" extra; when true, the permission request and the YoumiInit start
     * and stop are all skipped.
     */
    private boolean sndLevel;
    private RelativeLayout toolbarRl;
    private ImageView backIv;
    private ImageView closeIv;
    private TextView titleTv;
    private ImageView refreshIv;
    public WebView tbsWb;
    private ProgressBar tbsPgrs;
    /**
     * Pending single-Uri file callback from the openFileChooser overloads; answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array callback from onShowFileChooser; answered and cleared in
     * onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private QFQPermissionManager permissionManager;
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    private QFQNetErrorView netErrorView;
    private Button netErrorReloadBtn;
    private CallbackReceive.DownloadReceiver downloadReceiver;
    private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
    /**
     * Bridge object shared by the QFQ2019 JavaScript interface and the CallbackReceive receivers.
     */
    private QFQX5Event event;

    /**
     * The config travels as the "ExtModel" extra; "SndLevel" is not set here, so getBoolean in
     * initModel yields false.
     */
    public static void startActivity(Activity currentActivity,QFQWebConfig extModel) {
        Intent intent = new Intent();
        intent.putExtra("ExtModel" ,extModel);
        intent.setClass(currentActivity ,QFQWebViewActivity.class);
        currentActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created before initLayout, which registers it as the QFQ2019 interface.
        event = new QFQX5Event(this);
        // The config must be read first, because every init step after it dereferences model.
        initModel();
        initEnterAnim();
        // The layout must be inflated before initLayout looks up views, and initLayout must run
        // before initToolbar, which uses toolbarRl.
        initContentView();
        initLayout(model);
        initToolbar();
        // After process recreation the member manager may hold no token, so the bound user saved
        // in onSaveInstanceState is restored before bindUser runs.
        if (savedInstanceState != null && QFQ.getMemberManager().getToken() == null){
            QFQ.getMemberManager().setBindUser((QFQResBindUser) savedInstanceState.getSerializable("BINDUSER"));
        }
        QFQRewardVideoPreloadUtilPro.getInstance().setContext(getApplicationContext());
        permissionSetting();
        bindUser();
        initReceiver();
        registerMessageListener();
    }

    /**
     * Does nothing for a null or empty URL, leaving mNotificationName null so onDestroy skips
     * removal.
     */
    private void registerMessageListener() {
        if (model.getUrl() != null && !model.getUrl().equals("")){
            // Listener keys are derived from the MD5 of the page URL, so pages opened with the
            // same URL share the same keys.
            mNotificationName = QFQMD5Util.md5(model.getUrl());
            QFQNotifyMessageManager.getInstance().addListener(mNotificationName, new QFQNotifyMessageListener() {
                @Override
                public void receiveMessage(String message) {
                    // 应用内消息，收到消息
                    tbsWb.loadUrl("javascript:QFQ2019.popWindowBtnOnClick(" + JSONObject.quote(message) + ")");
                }
            });
            // The background listener uses the same key with a fixed prefix, so both can be
            // removed together in onDestroy.
            QFQNotifyMessageManager.getInstance().addListener("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName, new QFQNotifyMessageListener() {
                @Override
                public void receiveMessage(String appInfoId) {
                    tbsWb.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    /**
     * 绑定用户信息
     */
    private void bindUser() {
        QFQMemberManager.MemberInfo memberInfo = new QFQMemberManager.MemberInfo();
        // The page is only loaded inside the success callback; if binding fails, a toast shows the
        // message and the WebView stays empty.
        QFQ.getMemberManager().bindMember(memberInfo, new IQFQMemberManagerListener() {
            @Override
            public void successBindQFQ() {
                initYoumiSDK();
                if (model == null){
                    tbsWb.loadUrl("https://web.example/");
                    titleTv.setText("示例应用");
                }else {
                    // Icons start hidden in the layout and are shown only when the config enables
                    // them.
                    tbsWb.loadUrl(model.getUrl());
                    titleTv.setText(model.getTitle());
                    if (model.isHasBack()){
                        backIv.setVisibility(View.VISIBLE);
                    }
                    if (model.isHasClose()){
                        closeIv.setVisibility(View.VISIBLE);
                    }
                    if (model.isHasRefresh()){
                        refreshIv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failBindQFQ(String msg) {
                QFQToastUtil.show(QFQWebViewActivity.this ,msg);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 在这一步保存绑定用户信息
        outState.putSerializable("BINDUSER",QFQ.getMemberManager().getBindUser());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onShow() 是来自H5的回调函数
        tbsWb.loadUrl("javascript:onShow()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The order of checks matters: a page that intercepts back always gets onBack(), even when
        // it has history; otherwise history is walked before the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && model.isHasInterceptBackBtn()){
            // onBack() 是来自H5的回调函数
            tbsWb.loadUrl("javascript:onBack()");
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK && tbsWb.canGoBack()) {
            tbsWb.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // overridePendingTransition must follow finish() for the exit animation to apply.
            initExitAnim();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 入场动画
     */
    private void initEnterAnim() {
        // Portrait slides in from the right; any other orientation value slides in from the
        // bottom.
        if (model.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            // 竖屏
            overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
        }else {
            // 横屏
            overridePendingTransition(R.anim.qfq_bottom_anim_enter, R.anim.qfq_alpha_out);
        }
    }

    private void initModel() {
        Bundle bundle = getIntent().getExtras();
        // getExtras and the parcelable must be present; startActivity always supplies "ExtModel".
        model = bundle.getParcelable("ExtModel");
        sndLevel = bundle.getBoolean("SndLevel");
    }

    private void initContentView() {
        // Toolbar status 0 uses the default layout; any other value uses the browser layout, and
        // initToolbar then decides its colour and visibility.
        if (model.getToolbarStatus() == 0){
            setContentView(R.layout.qfq_activity_main);
        }else {
            setContentView(R.layout.qfq_activity_broswer);
        }
    }

    private void initToolbar() {
        if (model.getToolbarStatus() == 0){
            // 默认样式
            QFQStatusBarUtil.setColor(QFQWebViewActivity.this, getResources().getColor(R.color.qfq_colorSdkBg), 0);
        }else if (model.getToolbarStatus() == 1){
            // 自定义状态栏颜色
            QFQStatusBarUtil.setColor(QFQWebViewActivity.this, Color.parseColor(model.getStatusBarColor()), 0);
        }else {
            // 自定义状态栏颜色，隐藏toolbar
            toolbarRl.setVisibility(View.GONE);
            QFQStatusBarUtil.setColor(QFQWebViewActivity.this, Color.parseColor(model.getStatusBarColor()), 0);
        }
    }

    private void permissionSetting() {
        if (!sndLevel){
            // 缺少必要权限时进行申请
            permissionManager = QFQPermissionManager.with(QFQWebViewActivity.this).setNecessaryPermissions(PERMISSIONS);
            // A request is made only when at least one of storage read, storage write or phone
            // state is missing.
            if(permissionManager.isLackPermission()){
                permissionManager.requestPermissions();
            }
        }
    }

    private void initLayout(QFQWebConfig model) {
        toolbarRl = findViewById(R.id.toolbar_rl);
        tbsWb = findViewById(R.id.tbsWebview);
        backIv = findViewById(R.id.back_iv);
        closeIv = findViewById(R.id.close_iv);
        titleTv = findViewById(R.id.title_tv);
        refreshIv = findViewById(R.id.refresh_iv);
        tbsPgrs = findViewById(R.id.tbsProgress);
        netErrorView = findViewById(R.id.netErrorView);
        netErrorReloadBtn = findViewById(R.id.reloadPageBtn);

        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());
        refreshIv.setOnClickListener(rightBtnAction());
        netErrorReloadBtn.setOnClickListener(netErrorReloadAction());

        // 设置Web
        WebSettings webSettings = tbsWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed-content mode is set only on API levels above 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);

        tbsWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // Any URL starting with "http" also covers "https"; both are loaded in this
                // WebView after the bridge is switched on or off for their host.
                if (url.startsWith("http") || url.startsWith("https")){
                    // 只有打开页面的host上的网页可使用QFQ2019
                    if (isHomeHost(url)){
                        view.addJavascriptInterface(event, "QFQ2019");
                    }else {
                        view.removeJavascriptInterface("QFQ2019");
                    }
                    view.loadUrl(url);
                    result = true;
                }else {
                    // 处理非http和https开头的URL
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Other schemes are handed to an installed app via ACTION_VIEW; when none
                    // resolves, a toast is shown instead.
                    if (intent.resolveActivity(getPackageManager()) == null){
                        QFQToastUtil.show(QFQWebViewActivity.this ,"应用未安装");
                    }else {
                        // NEW_TASK lets the external app open in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    // Returning true in both branches means the WebView never navigates by itself;
                    // this method always drives the load.
                    result = true;
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                tbsPgrs.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                tbsPgrs.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 仅对主页面网络错误进行友好处理
                if (request.isForMainFrame()){
                    netErrorView.setVisibility(View.VISIBLE);
                    tbsWb.setVisibility(View.GONE);
                }
            }
        });

        tbsWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                tbsPgrs.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
            /**
             * 根据网页标题更新网页与错误页的显示状态
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Title changes are passed on so the helper can decide between the page and the
                // error view based on the received title.
                QFQCommonUtil.controlWebviewStatus(tbsWb ,netErrorView ,title);
            }
            //-- 以下代码用于上传文件--------------------------------------------------------------------
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this activity will answer the callback, which
                // onActivityResultAboveL does with a result or null.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        tbsWb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                int nameStart = url.lastIndexOf("/") + 1;
                int nameEnd = url.lastIndexOf(".");
                String fileName = nameEnd > nameStart ? url.substring(nameStart ,nameEnd) : url.substring(nameStart);
                // The URL is passed both as the download link and in a second slot of the model,
                // with a null argument and a zero.
                QFQDownloadModel downloadModel = new QFQDownloadModel(url ,fileName ,url ,null ,0);
                QFQDownloadApkService.intentDownload(QFQWebViewActivity.this ,downloadModel);
                QFQToastUtil.show(QFQWebViewActivity.this ,"已开始下载");
            }
        });

        // 添加应用内通信的方法
        tbsWb.addJavascriptInterface(event, "QFQ2019");
    }

    private boolean isHomeHost(String url) {
        // A config without a URL has no home host, so every page then loses the bridge.
        String homeHost = model.getUrl() == null ? null : Uri.parse(model.getUrl()).getHost();
        return homeHost != null && homeHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void initReceiver() {
        // Both receivers are inner classes of one CallbackReceive built around this WebView and
        // bridge, so broadcasts are relayed into the current page.
        CallbackReceive receive = new CallbackReceive(tbsWb ,event);
        downloadReceiver = receive.new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        // Local broadcasts stay within this app process; both receivers are unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(this.downloadReceiver, intentFilter);
        wxShareResultReceiver = receive.new WxShareResultReceiver();
        IntentFilter wxFilter = new IntentFilter();
        wxFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(context).registerReceiver(this.wxShareResultReceiver, wxFilter);
    }

    /**
     * 配置优麦SDK
     */
    private void initYoumiSDK() {
        if (!sndLevel){
            // The app id and secret are read from the host app's manifest meta-data under these
            // keys.
            String appId = QFQCommonUtil.getAppMetaData(context ,"QFQ_YOUMI_APPID");
            String appSecret = QFQCommonUtil.getAppMetaData(context ,"QFQ_YOUMI_APPSECRET");
            YoumiInit.getInstance(QFQWebViewActivity.this).init(appId ,appSecret ,false);
            // The member id is set before enabling and starting, and runs only after a successful
            // bind, so a member id is available.
            fsa.wes.ddt.sdk.YoumiSdk.getInstance(QFQWebViewActivity.this).setUserId(QFQ.getMemberManager().getQFQMemberId());
            fsa.wes.ddt.sdk.YoumiSdk.getInstance(QFQWebViewActivity.this).setEnabled(true);
            fsa.wes.ddt.sdk.YoumiSdk.getInstance(QFQWebViewActivity.this).start();
        }
    }

    /**
     * 出场动画
     */
    private void initExitAnim() {
        // Mirrors initEnterAnim: portrait exits to the right, any other orientation exits
        // downward.
        if (model.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            // 竖屏
            overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_right_anim_exit);
        }else {
            // 横屏
            overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_bottom_anim_exit);
        }
    }

    /**
     * 返回点击事件监听
     */
    private View.OnClickListener backBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same decision order as the hardware back key in onKeyDown.
                if (model.isHasInterceptBackBtn()){
                    // onBack() 是来自H5的回调函数
                    tbsWb.loadUrl("javascript:onBack()");
                }else if (tbsWb.canGoBack()) {
                    tbsWb.goBack();
                }else {
                    finish();
                    initExitAnim();
                }
            }
        };
    }

    /**
     * 关闭点击事件监听
     */
    private View.OnClickListener closeBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                initExitAnim();
            }
        };
    }

    /**
     * 刷新点击事件监听
     */
    private View.OnClickListener rightBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh icon spins once while the current page reloads.
                v.startAnimation(AnimationUtils.loadAnimation(context ,R.anim.qfq_360_anim_rotate));
                tbsWb.reload();
            }
        };
    }

    /**
     * 网络异常点击重新加载监听
     */
    private View.OnClickListener netErrorReloadAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is hidden and the WebView restored before reloading; a repeated
                // main-frame failure shows the error view again.
                netErrorView.setVisibility(View.GONE);
                tbsWb.setVisibility(View.VISIBLE);
                tbsWb.reload();
            }
        };
    }


    /**
     * Only image types are offered, whichever file chooser callback triggered the call.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE){
            // A result arriving with neither callback pending is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            // A cancelled pick or a missing intent gives null, which is still delivered so the
            // page's pending callback is answered.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback takes priority; the single-Uri callback is used only when no
            // array callback is pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Guards the direct call path as well, so a stray call without a pending array callback
        // does nothing.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select pick fills one entry per clip item, for example three images give
                // an array of three.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip list with a single-entry array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Delivered even when results is null, and then cleared so the next onShowFileChooser
        // starts with a fresh callback.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    protected void onDestroy() {
        if (tbsWb != null) {
            // The WebView is detached from its parent before destroy, then loading, JavaScript,
            // history and child views are cleared.
            ViewParent parent = tbsWb.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(tbsWb);
            }
            tbsWb.stopLoading();
            tbsWb.getSettings().setJavaScriptEnabled(false);
            tbsWb.clearHistory();
            tbsWb.clearView();
            tbsWb.removeAllViews();
            tbsWb.destroy();
        }
        // Null checks cover an activity destroyed before initReceiver ran.
        if (downloadReceiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
        }
        if (wxShareResultReceiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(wxShareResultReceiver);
        }
        // Stops the component started in initYoumiSDK under the same sndLevel condition.
        if (!sndLevel){
            // 释放优麦资源
            fsa.wes.ddt.sdk.YoumiSdk.getInstance(QFQWebViewActivity.this).stop();
        }
        // mNotificationName is set only when registerMessageListener found a non-empty URL, so
        // both listener keys are removed only in that case.
        if (mNotificationName != null && !model.getUrl().equals("")){
            // 移除应用内消息监听
            QFQNotifyMessageManager.getInstance().removeListener(mNotificationName);
            QFQNotifyMessageManager.getInstance().removeListener("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName);
        }
        super.onDestroy();
    }
}
