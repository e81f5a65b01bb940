package cn.pririrex.www.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import cn.pririrex.www.entities.CacheKeys;
import cn.pririrex.www.entities.CheckInfo;
import cn.pririrex.www.entities.VersionInfo;
import cn.pririrex.www.utils.ApkDownloader;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ToastUtils;

/**
 * Single shared instance built lazily with double-checked locking; the volatile field makes the
 * constructed object visible to other threads before they use it.
 */
public class UpdateChecker {
    private static volatile UpdateChecker instance;
    private VersionInfo versionInfo;
    private CheckInfo checkInfo;
    private int cachedVersion;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    public int getVersionCode(Context context) {
        // Zero means the version has not been read yet, so a version code of 0 is looked up again
        // on every call.
        if (cachedVersion == 0) {
            cachedVersion = CommonUtils.getVersionCode(context);
        }

        return cachedVersion;
    }

    public boolean isUpdateAvailable(Context context) {
        // currentVersion is a string parsed as an integer, and a non-numeric value throws
        // NumberFormatException. Example: "120" against an installed version of 115 gives true.
        return versionInfo != null
                && Integer.valueOf(versionInfo.currentVersion) > getVersionCode(context);
    }

    public boolean isCheckEnabled(Context context) {
        // Checking stays on until the preference is explicitly stored as false.
        return PrefUtils.getBoolean(context, CacheKeys.CHECK_STATUS, true);
    }

    /** The server's update data; isUpdateAvailable compares against its current version from now on. */
    public void setCheckInfo(CheckInfo checkInfo) {
        this.checkInfo = checkInfo;
        if (checkInfo != null) {
            versionInfo = new VersionInfo();
            versionInfo.currentVersion = checkInfo.getCurrentVersion();
        }
    }

    /**
     * Offers the update the server announced, when it is newer than this app: a dialog with the
     * server's message whose confirm button downloads the package. An automatic check (showLatest
     * false) is skipped while checking is turned off; a check the user asked for says when the app
     * is up to date.
     */
    public void checkUpdate(final Activity activity, final boolean showLatest) {
        if (!showLatest && !isCheckEnabled(activity)) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (checkInfo != null && checkInfo.isUpdate() && isUpdateAvailable(activity)) {
                new AlertDialog.Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage(checkInfo.getUpdateMsg())
                        .setPositiveButton("立即更新", (dialog, which) -> new ApkDownloader(activity, true)
                                .download(checkInfo.getPackageUrl(), CommonUtils.getAppName(activity),
                                        "vipc_" + checkInfo.getCurrentVersion() + ".apk"))
                        .setNegativeButton("以后再说", null)
                        .show();
            } else if (showLatest) {
                ToastUtils.show(activity, "已是最新版本");
            }
        });
    }
}
