package cn.pririrex.www.manager;

import android.content.Context;

import cn.pririrex.www.entities.CacheKeys;
import cn.pririrex.www.entities.VersionInfo;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;

/**
 * Single shared instance built lazily with double-checked locking; the volatile field makes the
 * constructed object visible to other threads before they use it.
 */
public class UpdateChecker {
    private static volatile UpdateChecker instance;
    private VersionInfo versionInfo;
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
}
