/*
 * Hosts a plain WebView page that loads the "AD_URL" extra and shows "AD_TITLE" in the toolbar.
 * Any download the page starts goes to QFQDownloadApkService, with a name taken from the URL.
 * onCreate tints the status bar, requests storage and phone-state permissions if any is lacking,
 * configures the WebView and then loads the page. Back and close all end in actFinish. When the
 * "from" extra is "Luckpan", actFinish also finishes the activity started under the Luckpan
 * reward-video request code.
 */
package vip.qufenqian.sdk.page.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseActivity;
import vip.qufenqian.sdk.page.model.deliver.QFQDownloadModel;
import vip.qufenqian.sdk.page.permission.QFQPermissionManager;
import vip.qufenqian.sdk.page.service.QFQDownloadApkService;
import vip.qufenqian.sdk.page.utils.QFQStatusBarUtil;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;

public class QFQPureWbActivity extends QFQBaseActivity {
    public WebView tbsWb;
    private ImageView backIv;
    private ImageView closeIv;
    private TextView titleTv;
    private ProgressBar tbsPgrs;

    private String from;

    /**
     * permissionSetting requests these only when at least one is not yet granted.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_pure_web);
        QFQStatusBarUtil.setColor(this, getResources().getColor(R.color.qfq_colorSdkBg), 0);
        permissionSetting();
        initLayout();

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        tbsWb.loadUrl(intent.getStringExtra("AD_URL"));
        titleTv.setText(intent.getStringExtra("AD_TITLE"));
        tbsWb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 文件名取最后一个"/"之后、扩展名之前的部分
                String name = fileNameOf(url);
                // The URL fills both the first and third constructor fields, with null and 0 for
                // the rest.
                QFQDownloadModel model = new QFQDownloadModel(url, name, url, null, 0);
                QFQDownloadApkService.intentDownload(QFQPureWbActivity.this, model);
                QFQToastUtil.show(QFQPureWbActivity.this, "已开始下载");
            }
        });
    }

    private static String fileNameOf(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = url;
        }
        // With no separator both indexes are -1, so nameStart is 0 and the whole path is kept.
        int nameStart = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1;
        String file = path.substring(nameStart);
        int nameEnd = file.lastIndexOf('.');
        // A file whose only dot is first, such as ".apk", is kept whole, since nameEnd must be
        // above 0.
        String name = nameEnd > 0 ? file.substring(0, nameEnd) : file;
        return name.replace("..", "_");
    }

    private void initLayout() {
        tbsWb = (WebView) findViewById(R.id.tbsWebview);
        backIv = (ImageView) findViewById(R.id.back_iv);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        tbsPgrs = (ProgressBar) findViewById(R.id.tbsProgress);

        //初始化原生组件的事件
        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());

        WebSettings webSetting = tbsWb.getSettings();
        // JavaScript, DOM storage and file access are on, and zoom and its controls are off.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed-content compatibility applies only above API 21, so Lollipop itself keeps the
        // WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setBlockNetworkImage(false);

        tbsWb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView tbsWebView, String url) {
                // Any URL beginning with "http" (which covers "https") loads in this same WebView;
                // other schemes get the default handling.
                if (url.startsWith("http") || url.startsWith("https")) {
                    tbsWebView.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(tbsWebView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The progress bar shows from page start to page finish, following
                // onProgressChanged in between.
                tbsPgrs.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                tbsPgrs.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }
        });

        //监听WebView的加载进度和网页标题
        tbsWb.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                tbsPgrs.setProgress(i);

                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
    }


    // 权限申请
    private void permissionSetting() {
        QFQPermissionManager mPermissionChecker = QFQPermissionManager.with(this).setNecessaryPermissions(PERMISSIONS);
        if (mPermissionChecker.isLackPermission()) {
            mPermissionChecker.requestPermissions();
        }
    }

    private View.OnClickListener backBtnAction(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back walks the WebView history first and closes only when none is left.
                if(tbsWb.canGoBack()){
                    tbsWb.goBack();
                } else {
                    actFinish();
                }
            }
        };
    }


    private View.OnClickListener closeBtnAction(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actFinish();
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // actFinish runs after the default back handling, so the Luckpan case is closed too.
        actFinish();
    }

    @Override
    protected void onDestroy() {
        if (tbsWb != null) {
            // The field is nulled after destroy so the null check above guards any repeat.
            tbsWb.destroy();
            tbsWb = null;
        }
        super.onDestroy();
    }

    private void actFinish() {
        if ("Luckpan".equals(from)) {
            // finishActivity closes an activity this one started for a result under that request
            // code, so it closes together with this page.
            finishActivity(QFQLuckpanActivity.LUCKPAN_REWARD_VIDEO_REQUESTCODE);
            finish();
        } else {
            finish();
        }
    }

}
