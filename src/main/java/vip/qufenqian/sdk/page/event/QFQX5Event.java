/*
 * Exposes methods to JavaScript in a WebView, each marked @JavascriptInterface, and turns those
 * calls into Android actions on the hosting Activity. The actions include starting ad, reward and
 * pop-up activities, opening URLs or other apps, downloading APKs, sharing, using the clipboard,
 * and reading or writing member data. Most entry points take a JSON string from the page, parse it
 * with org.json, put the extracted values on an Intent and start it with the held Activity as
 * context. Most also send an analytics event through uploadReport or dkUploadReport, which read
 * code, type, actionId and taskId from a report JSON. WebView delivers these calls on a background
 * thread, which is why the Dk branches post their work to the main looper.
 */
package vip.qufenqian.sdk.page.event;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.tencent.tmsecure.dksdk.ad.TxDownCoinActivity;
import com.tencent.tmsecure.dksdk.ad.TxRewardVideoActivity;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

import fsa.wes.ddt.youmi.YoumiOfferWall;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQEventReporter;
import vip.qufenqian.sdk.notification.QFQNotifyMessageManager;
import vip.qufenqian.sdk.page.activity.QFQDrawAdActivity;
import vip.qufenqian.sdk.page.activity.QFQFullScreenAdActivity;
import vip.qufenqian.sdk.page.activity.QFQGuessActivity;
import vip.qufenqian.sdk.page.activity.QFQHiXiQuAdActivity;
import vip.qufenqian.sdk.page.activity.QFQInteractionActivity;
import vip.qufenqian.sdk.page.activity.QFQLuckpanActivity;
import vip.qufenqian.sdk.page.activity.QFQLuckpanRewardActivity;
import vip.qufenqian.sdk.page.activity.QFQPageAdActivity;
import vip.qufenqian.sdk.page.activity.QFQPageAdV2Activity;
import vip.qufenqian.sdk.page.activity.QFQPopWindowActivity;
import vip.qufenqian.sdk.page.activity.QFQRewardV2Activity;
import vip.qufenqian.sdk.page.activity.QFQRewardVideoAdActivity;
import vip.qufenqian.sdk.page.activity.QFQWebViewActivity;
import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.model.deliver.QFQDownloadModel;
import vip.qufenqian.sdk.page.model.deliver.QFQNormalRewardModel;
import vip.qufenqian.sdk.page.model.deliver.QFQPopWindowModel;
import vip.qufenqian.sdk.page.model.deliver.QFQWebConfig;
import vip.qufenqian.sdk.page.model.request.QFQReqOnlyCommon;
import vip.qufenqian.sdk.page.model.response.QFQResPunchInfo;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;
import vip.qufenqian.sdk.page.permission.QFQRunningAppCheck;
import vip.qufenqian.sdk.page.service.QFQDownloadApkService;
import vip.qufenqian.sdk.page.utils.QFQAdUtil;
import vip.qufenqian.sdk.page.utils.QFQCommonUtil;
import vip.qufenqian.sdk.page.utils.QFQMD5Util;
import vip.qufenqian.sdk.page.utils.QFQRewardVideoPreloadUtilPro;
import vip.qufenqian.sdk.page.utils.QFQStringUtil;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;

public class QFQX5Event {

    /**
     * Callback id from the most recent share call; each call overwrites it, so only the latest
     * value is kept.
     */
    public String shareResultCallback;
    public String shareOpt;
    /**
     * 分享目标
     */
    public String shareTarget;

    /**
     * Context for every Intent, broadcast and system-service lookup here; exit() finishes it.
     */
    private Activity activity;

    public QFQX5Event(Activity activity) {
        this.activity = activity;
    }


    @JavascriptInterface
    public void openInnerUrl(String url, String extModel, String reportModel) {
        // The report goes out before extModel is parsed, so it is recorded even when the JSON is
        // invalid and no page opens; -1 leaves the reported return value empty.
        uploadReport(reportModel, "openInnerUrl", url, -1);
        try {
            QFQWebConfig config = new QFQWebConfig();
            // If extModel is not valid JSON, the JSONException is caught below and no activity is
            // started.
            JSONObject json_extModel = new JSONObject(extModel);
            config.url(url);
            // Each option is set only when its key is present, so absent keys keep QFQWebConfig's
            // own values instead of being overwritten with optX fallbacks such as 0, false or "".
            if (json_extModel.has("title")) {
                config.title(json_extModel.optString("title"));
            }
            if (json_extModel.has("orientation")) {
                config.orientation(json_extModel.optInt("orientation"));
            }
            if (json_extModel.has("hasRefresh")) {
                config.hasRefresh(json_extModel.optBoolean("hasRefresh"));
            }
            if (json_extModel.has("hasBack")) {
                config.hasBack(json_extModel.optBoolean("hasBack"));
            }
            if (json_extModel.has("hasClose")) {
                config.hasClose(json_extModel.optBoolean("hasClose"));
            }
            if (json_extModel.has("hasInterceptBackBtn")) {
                config.hasInterceptBackBtn(json_extModel.optBoolean("hasInterceptBackBtn"));
            }
            if (json_extModel.has("toolbarStatus")) {
                config.toolbarStatus(json_extModel.optInt("toolbarStatus"));
            }
            if (json_extModel.has("statusBarColor")) {
                config.statusBarColor(json_extModel.optString("statusBarColor"));
            }
            Intent intent = new Intent();
            // The whole config travels as one extra, so QFQWebConfig has to be a type an Intent
            // can carry (Serializable or Parcelable).
            intent.putExtra("ExtModel", config);
            intent.putExtra("SndLevel", true);
            intent.setClass(activity, QFQWebViewActivity.class);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openOuterUrl(String url, String reportModel) {
        uploadReport(reportModel, "openOuterUrl", url, -1);
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        // With an ACTION_VIEW intent the system picks the handler for the URL scheme; if none
        // exists, the ActivityNotFoundException is caught and the call does nothing.
        intent.setAction("android.intent.action.VIEW");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param moduleStr 模块名称
     * @param paramJson 传入模块的参数
     */
    @JavascriptInterface
    public void openActivity(final String moduleStr, final String paramJson) {
        // Empty defaults let the module switch still run when paramJson fails to parse. optString
        // also returns "" for missing keys, so {"codeId":"a1"} gives codeId "a1", actionId "" and
        // taskId "".
        String codeId = "";
        String actionId = "";
        String taskId = "";
        try {
            JSONObject json_param = new JSONObject(paramJson);
            codeId = json_param.optString("codeId");
            actionId = json_param.optString("actionId");
            taskId = json_param.optString("taskId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // paramJson doubles as the report model, and moduleStr is reported as the parameter.
        uploadReport(paramJson, "openActivity", moduleStr, -1);
        // Declared final because the Runnables in the Dk branches capture it and start it later on
        // the main thread.
        final Intent intent = new Intent();
        intent.putExtra("codeId", codeId);
        intent.putExtra("actionId", actionId);
        intent.putExtra("taskId", taskId);
        // Modules are matched by exact string. An unknown moduleStr opens nothing, but the report
        // above has already been sent.
        if ("QFQRewardVideoAdActivity".equals(moduleStr)) {
            // The extra "codeId" was already put above, so this overwrites it: a paramJson without
            // codeId ends up with "task_reward".
            if (QFQStringUtil.isStringEmpty(codeId)) {
                intent.putExtra("codeId", "task_reward");
            }
            intent.setClass(activity, QFQRewardVideoAdActivity.class);
            activity.startActivity(intent);
        } else if ("QFQDrawAdActivity".equals(moduleStr)) {
            intent.setClass(activity, QFQDrawAdActivity.class);
            activity.startActivity(intent);
        } else if ("QFQYoumiActivity".equals(moduleStr)) {
            // The offer wall is shown directly, so the Intent built above is not used in this
            // branch.
            YoumiOfferWall.getInstance(activity).show();
        } else if ("GameActivity".equals(moduleStr)) {
            // The class is resolved by name inside the host app's package; if the host has no such
            // activity, startActivity throws ActivityNotFoundException, which nothing here
            // catches.
            intent.setClassName(activity, activity.getPackageName() + ".ui.user.activity.GameActivity");
            activity.startActivity(intent);
        } else if ("QFQLuckpanActivity".equals(moduleStr)) {
            // 幸运大转盘
            intent.setClass(activity, QFQLuckpanActivity.class);
            activity.startActivity(intent);
        } else if ("QFQHiXiQuAdActivity".equals(moduleStr)) {
            intent.setClass(activity, QFQHiXiQuAdActivity.class);
            intent.putExtra("AD_TITLE", "试玩赚钱");
            activity.startActivity(intent);
        } else if ("QFQGuessActivity".equals(moduleStr)) {
            intent.setClass(activity, QFQGuessActivity.class);
            activity.startActivity(intent);
        } else if ("QFQPageAdV2Activity".equals(moduleStr)) {
            if (QFQStringUtil.isStringEmpty(codeId)) {
                intent.putExtra("codeId", "random_banner");
            }
            intent.setClass(activity, QFQPageAdV2Activity.class);
            activity.startActivity(intent);
        } else if ("DkVideoActivity".equals(moduleStr)) {
            // onAdShow is reported when the request arrives, before the activity has actually been
            // started on the main thread.
            dkUploadReport(paramJson, "dksdk.video", "onAdShow", "");
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper moves the activity start and the listener registration
            // off the WebView's background thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    intent.setClass(activity, TxRewardVideoActivity.class);
                    activity.startActivity(intent);
                    // The listener captures this call's paramJson, so later download and play
                    // events are reported with the same codeId, actionId and taskId.
                    dkDownloadCallback(paramJson);
                }
            });
        } else if ("QFQFullScreenAdActivity".equals(moduleStr)) {
            // 开屏广告
            if (QFQStringUtil.isStringEmpty(codeId)) {
                intent.putExtra("codeId", "welcome_fullscreen");
            }
            intent.setClass(activity, QFQFullScreenAdActivity.class);
            activity.startActivity(intent);
        } else if ("QFQInteractionActivity".equals(moduleStr)) {
            // 插屏广告
            if (QFQStringUtil.isStringEmpty(codeId)) {
                intent.putExtra("codeId", "turnable_gift_interaction");
            }
            intent.setClass(activity, QFQInteractionActivity.class);
            activity.startActivity(intent);
        } else if ("DkAppActivity".equals(moduleStr)) {
            // Same flow as the video branch, but the events are reported under the class name
            // "dksdk.app".
            dkUploadReport(paramJson, "dksdk.app", "onAdShow", "");

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    intent.setClass(activity, TxDownCoinActivity.class);
                    activity.startActivity(intent);
                    dkDownloadCallback(paramJson);
                }
            });
        }
    }

    /**
     * Each callback maps type "APP" to class "dksdk.app" and "video" to "dksdk.video"; any other
     * type reports nothing.
     */
    private void dkDownloadCallback(final String paramJson) {
        DownloadListenerManage.getInstance().setDownStateListener(new DkAppDownloadListener() {
            @Override
            public void onLoadFail(String msg) {
            }

            @Override
            public void onPlayed(String type) {
                if ("APP".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.app", "onPlayed", "");
                } else if ("video".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.video", "onPlayed", "");
                }
            }

            @Override
            public void onAdClick(String packageName, String type) {
                if ("APP".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.app", "onAdClicked", packageName);
                } else if ("video".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.video", "onAdClicked", packageName);
                }
            }

            @Override
            public void onClosed(String type, boolean success, int videoTime, String packageName, String reason) {
                if ("APP".equals(type)) {
                    // Three values are packed into one comma-joined parameter; for example,
                    // videoTime 15, success true and reason "done" give "15,true,done".
                    // packageName is not reported for this event.
                    dkUploadReport(paramJson, "dksdk.app", "onClosed", videoTime + "," + success + "," + reason);
                } else if ("video".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.video", "onClosed", videoTime + "," + success + "," + reason);
                }
            }

            @Override
            public void onDownloadFinished(String packageName, String type) {
                if ("APP".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.app", "onDownloadFinished", packageName);
                } else if ("video".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.video", "onDownloadFinished", packageName);
                }
            }

            @Override
            public void onInstalled(String packageName, String type) {
                if ("APP".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.app", "onInstalled", packageName);
                } else if ("video".equals(type)) {
                    dkUploadReport(paramJson, "dksdk.video", "onInstalled", packageName);
                }
            }
        });
    }

    @JavascriptInterface
    public void openDialog(final String moduleStr, final String paramJson) {
        // Parsing mirrors openActivity, so invalid JSON leaves all three ids empty.
        String codeId = "";
        String actionId = "";
        String taskId = "";
        try {
            JSONObject json_param = new JSONObject(paramJson);
            codeId = json_param.optString("codeId");
            actionId = json_param.optString("actionId");
            taskId = json_param.optString("taskId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadReport(paramJson, "openDialog", moduleStr, -1);
        // Only the module "ad" does anything; other names are reported and then ignored.
        if ("ad".equals(moduleStr)) {
            Intent intent = new Intent();
            // Unlike openActivity, the extras here use upper-case keys, and an empty codeId falls
            // back to "task_banner".
            intent.putExtra("CODE_ID", QFQStringUtil.isStringEmpty(codeId) ? "task_banner" : codeId);
            intent.putExtra("CODE_TYPE", "banner");
            intent.putExtra("ACTION_ID", actionId);
            intent.putExtra("TASK_ID", taskId);
            intent.setClass(activity, QFQPageAdActivity.class);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void downloadApp(String url, String name, String version, String reportModel) {
        uploadReport(reportModel, "downloadApp", url, -1);

        QFQDownloadModel obj = new QFQDownloadModel(url, name, version, reportModel, 0);
        // The download runs in QFQDownloadApkService; this call only hands the model over and
        // returns.
        QFQDownloadApkService.intentDownload(activity, obj);

        // The toast appears right after the hand-off, not when the download finishes.
        QFQToastUtil.show(activity, "已开始下载");
    }

    @JavascriptInterface
    public void openApp(String param, String reportModel) {
        uploadReport(reportModel, "openApp", param, -1);
        // A param containing "://" is treated as a URI to view; anything else is treated as a
        // package name to launch.
        if (param.contains("://")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(param));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            PackageManager manager = activity.getPackageManager();
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher entry, in which case the call silently does nothing.
            Intent intent = manager.getLaunchIntentForPackage(param);
            if (null != intent) {
                // setFlags replaces any flags already on the launch intent, leaving only NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void openBookrack() {
        Intent intent = new Intent();
        // No package or component is set, so this is an implicit broadcast that goes to whichever
        // receivers are registered for this action.
        intent.setAction("OPEN_BOOKRACK_FROM_QFQ_SDK");
        activity.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void share(final String target, final String message, String callbackId, String optional) {
        // These fields are stored before any sharing is attempted, so they keep this call's values
        // even if the share fails.
        shareResultCallback = callbackId;
        shareOpt = optional;
        shareTarget = target;
        String QRCODE_SHARE_URL = "https://nb.example/share/qrcode/";
        // The share link is the fixed prefix followed by the current member id.
        String url = QRCODE_SHARE_URL + QFQ.getMemberManager().getQFQMemberId();
        // An empty target opens the host app's share board by class name, passing the message and
        // the link; the two direct targets below pass only the message.
        if (QFQStringUtil.isStringEmpty(shareTarget)) {
            Intent intent = new Intent();
            intent.setClassName(activity.getPackageName(), activity.getPackageName() + ".ui.main.activity.ShareBoardActivity");
            intent.putExtra("SHARE_MSG", message);
            intent.putExtra("SHARE_SRC_LINK", url);
            activity.startActivity(intent);
        } else if ("wechat".equals(shareTarget)) { // 直接分享到微信
            try {
                // The share routine is looked up by reflection in the host package; the int
                // argument is 100 here and 200 for the other direct target.
                Class<?> clazz = Class.forName(activity.getPackageName() + ".util.ShareWXUtil");
                Method method = clazz.getDeclaredMethod("shareWeixin", Context.class, int.class, String.class);
                method.invoke(clazz, activity, 100, message);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        } else if ("moment".equals(shareTarget)) { // 直接分享到朋友圈
            try {
                Class<?> class2 = Class.forName(activity.getPackageName() + ".util.ShareWXUtil");
                Method method = class2.getDeclaredMethod("shareWeixin", Context.class, int.class, String.class);
                method.invoke(class2, activity, 200, message);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    @JavascriptInterface
    public boolean hasInstall(String packageName, String reportModel) {
        boolean has = true;
        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException for an uninstalled package; it is
            // caught, info stays null, and the result becomes false.
            info = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == info) {
            has = false;
        }
        // The answer is reported as "1" or "0" through uploadReport's result mapping.
        uploadReport(reportModel, "hasInstall", packageName, has ? 1 : 0);
        return has;
    }

    @JavascriptInterface
    public boolean hasRunning(String packageName, String reportModel) {
        // The check is delegated to QFQRunningAppCheck, which also receives the report model; the
        // boolean is then reported as "1" or "0".
        boolean running = QFQRunningAppCheck.isAppRunning(activity, packageName, reportModel);
        uploadReport(reportModel, "hasRunning", packageName, running ? 1 : 0);
        return running;
    }

    /**
     * Returns true only when the usage-stats app op is MODE_ALLOWED for this app, so MODE_DEFAULT
     * or MODE_IGNORED give false. If the app's own package cannot be found, it returns true.
     */
    private boolean havaPermissionForTest(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing, so only the package lookup can
            // fail.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    @JavascriptInterface
    public void copyText(String param) {
        // From Honeycomb on, the text is set as a ClipData with no label; older versions use the
        // plain setText call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clip1 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, param);
            clip1.setPrimaryClip(clip);
        } else {
            ClipboardManager clip1 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clip1.setText(param);
        }
        // The toast is shown whichever path was taken.
        QFQToastUtil.show(activity, "复制成功，快去分享吧");
    }

    @JavascriptInterface
    public String sign(String param) {
        // Returns the value of QFQMD5Util.netParamMD5 for the given string, unchanged.
        return QFQMD5Util.netParamMD5(param);
    }

    @JavascriptInterface
    public void openWechatMicrApp(String originID, String path) {
        // When the host has registered no callback manager, the request is dropped.
        if (QFQ.getCallbackManager() != null) {
            QFQ.getCallbackManager().wxLaunchAppletCallback(originID, path);
        }
    }

    @JavascriptInterface
    public String getMemberId() {
        return QFQ.getMemberManager().getQFQMemberId();
    }

    @JavascriptInterface
    public String getIMEI() {
        return QFQCommonUtil.getIMEI(activity);
    }

    @JavascriptInterface
    public String getToken() {
        return QFQ.getMemberManager().getToken();
    }

    @JavascriptInterface
    public void setToken(String token) {
        // The page can replace the token held by the member manager, which getToken returns
        // afterwards.
        QFQ.getMemberManager().setToken(token);
    }


    @JavascriptInterface
    public void exit() {
        activity.finish();
    }

    @JavascriptInterface
    public boolean hasDownloaded(String packageName, String reportModel) {
        boolean has = false;
        // Only one fixed path is checked: packageName "a.b" looks for <external
        // storage>/Download/a.b.apk, so an APK saved under any other name counts as not
        // downloaded.
        File file = new File(Environment.getExternalStorageDirectory(), "Download");
        String path = file + "/" + packageName + ".apk";
        File fileApk = new File(path);
        if (fileApk.exists()) {
            uploadReport(reportModel, "hasDownloaded", packageName, 1);
            has = true;
        } else {
            uploadReport(reportModel, "hasDownloaded", packageName, 0);
        }
        return has;
    }

    /**
     * 开启服务
     *
     * @param actionStr 服务名称
     * @param paramJson 服务参数
     */
    @JavascriptInterface
    public void openService(String actionStr, String paramJson) {
        String actionId = "";
        String taskId = "";
        try {
            JSONObject json_param = new JSONObject(paramJson);
            actionId = json_param.optString("actionId");
            taskId = json_param.optString("taskId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the name "QFQRewardVideoPreloadService" triggers an action, preloading a reward
        // video ad; other names do nothing.
        if ("QFQRewardVideoPreloadService".equals(actionStr)) {
            QFQRewardVideoPreloadUtilPro.getInstance().loadAd();
        }
    }

    /**
     * result maps as follows: any negative value becomes "", a positive value becomes "1", and 0
     * becomes "0". The class name is always "QFQ2019". A missing "type" becomes 0 before
     * conversion by QFQAdUtil.converAdType.
     */
    public void uploadReport(String reportModel, String methodName, String param1, int result) {
        try {
            JSONObject json_obj = new JSONObject(reportModel);
            QFQEventReporter.create()
                    .codeId(json_obj.optString("code") == null ? "" : json_obj.optString("code"), QFQAdUtil.converAdType(json_obj.optInt("type")))
                    .actionId(json_obj.optString("actionId") == null ? "" : json_obj.optString("actionId"))
                    .taskId(json_obj.optString("taskId") == null ? "" : json_obj.optString("taskId"))
                    .className("QFQ2019")
                    .methodName(methodName)
                    .paramValue(param1)
                    .returnValue(result < 0 ? "" : (result > 0 ? "1" : "0"))
                    .report();
        } catch (JSONException e) {
            // Invalid report JSON means no event is sent; the broader catch below keeps any
            // reporter failure from reaching the JavaScript caller.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same field extraction as uploadReport, but the caller supplies the class name and no return
     * value is set.
     */
    public void dkUploadReport(String reportModel, String className, String methodName, String paramValue) {
        try {
            JSONObject json_obj = new JSONObject(reportModel);
            QFQEventReporter.create()
                    .codeId(json_obj.optString("code") == null ? "" : json_obj.optString("code"), QFQAdUtil.converAdType(json_obj.optInt("type")))
                    .actionId(json_obj.optString("actionId") == null ? "" : json_obj.optString("actionId"))
                    .taskId(json_obj.optString("taskId") == null ? "" : json_obj.optString("taskId"))
                    .className(className)
                    .methodName(methodName)
                    .paramValue(paramValue)
                    .report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void doDayPunch() {
        // Sends a request carrying only common fields. A successful response may open the reward
        // screen; errors are ignored.
        QFQVolleyApiManager.getInstance().postPunchCard(new QFQReqOnlyCommon(), new QFQResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handlePunchResult(response);
            }

            public void handlePunchResult(JSONObject response) {
                // Both a missing "model" and an empty object "{}" are skipped, so the reward
                // screen opens only for a non-empty model.
                if (null != response.optJSONObject("model") && !response.optJSONObject("model").toString().equals("{}")) {
                    QFQResPunchInfo resPunchInfo = new QFQResPunchInfo();
                    // The whole response is handed to the bean, not just the "model" object.
                    resPunchInfo.jsonObjToJavaBean(response);
                    Intent intent = new Intent(activity, QFQLuckpanRewardActivity.class);
                    intent.putExtra("Luckpan_Dl_Reward", true);
                    intent.putExtra("Luckpan_Selected", resPunchInfo);
                    activity.startActivity(intent);
                }
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
            }
        });
    }

    @JavascriptInterface
    public void showReward(String param) {
        // coin starts at 0, so a parse failure or a missing coin shows nothing.
        int coin = 0;
        String text = "";
        int type = 0;
        try {
            JSONObject json_obj = new JSONObject(param);
            text = json_obj.optString("title");
            coin = json_obj.optInt("coin");
            type = json_obj.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (coin > 0) {
            // type 0 opens QFQRewardV2Activity with only the coin; type 1 opens the luckpan reward
            // screen with title and coin, for example {"coin":50,"type":1,"title":"x"}. Any other
            // type shows nothing.
            if (type == 0) {
                Intent intent = new Intent();
                // The coin is passed as a String extra, not an int.
                intent.putExtra("coin", coin + "");
                intent.setClass(activity, QFQRewardV2Activity.class);
                activity.startActivity(intent);
            } else if (type == 1) {
                QFQNormalRewardModel normalRewardModel = new QFQNormalRewardModel();
                normalRewardModel.setTitle(text);
                normalRewardModel.setCoin(coin);
                Intent intent = new Intent(activity, QFQLuckpanRewardActivity.class);
                intent.putExtra("Luckpan_Dl_Reward", false);
                intent.putExtra("Luckpan_Selected", normalRewardModel);
                activity.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void openPopWindow(String paramJson) {
        try {
            JSONObject json = new JSONObject(paramJson);
            QFQPopWindowModel model = new QFQPopWindowModel();
            // The model fills itself from the JSON; if paramJson is not valid JSON, the catch
            // below skips the pop-up.
            model.jsonToObject(json);
            Intent intent = new Intent();
            intent.putExtra("PopWindowModel", model);
            intent.setClass(activity, QFQPopWindowActivity.class);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void popWindowFinish() {
        // Sends a notification message with no payload; this method does not close any activity
        // itself.
        QFQNotifyMessageManager.getInstance().sendNotifyMessage("notification_popwindow_finish", null);
    }

}
