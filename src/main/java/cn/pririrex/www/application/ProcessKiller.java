package cn.pririrex.www.application;

import android.content.Context;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

/**
 * Ends the app's process, after letting the analytics SDK save its session.
 */
public class ProcessKiller {

    public static void kill(Context context) {
        MobclickAgent.onKillProcess(context);
        Process.killProcess(Process.myPid());
    }
}
