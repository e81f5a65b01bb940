package vip.qufenqian.sdk.page.permission;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/** Tells whether another app is running, for the H5 tasks that ask the user to open an app. */
public final class QFQRunningAppCheck {

    /** How recently an app must have been in the foreground to count as running. */
    private static final long RECENT_MS = 60 * 1000;

    private QFQRunningAppCheck() {
    }

    /**
     * True when a process of the package is among the running processes this app may see, or
     * (with the usage-access permission granted) the package was in the foreground within the
     * last minute. reportModel describes the H5 task that asks; the caller reports the answer
     * with it.
     */
    public static boolean isAppRunning(Context context, String packageName, String reportModel) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName) || process.processName.startsWith(packageName + ":")) {
                    return true;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            List<UsageStats> stats = usage == null ? null
                    : usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - RECENT_MS, now);
            if (stats != null) {
                for (UsageStats stat : stats) {
                    if (packageName.equals(stat.getPackageName()) && now - stat.getLastTimeUsed() <= RECENT_MS) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
