package cn.pririrex.www.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Opens a WeChat mini program. Without the WeChat SDK the program itself cannot be addressed, so
 * WeChat is opened when it is installed, and the user is told otherwise.
 */
public class LaunchAppletHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * @param userName the mini program's original id
     * @param path     the page inside the mini program
     */
    public static void launch(Context context, String userName, String path) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            ToastUtils.show(context, "您还没有安装微信");
            return;
        }
        Log.i("LaunchAppletHelper", "mini program " + userName + " " + path + ": opening WeChat");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
