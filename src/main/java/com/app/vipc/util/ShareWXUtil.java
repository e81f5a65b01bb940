package com.app.vipc.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.pririrex.www.utils.ToastUtils;

/**
 * Shares a text to WeChat; the QFQ pages and the share board find it by name under the app's
 * package. Without the WeChat SDK the text is handed to WeChat's own share screen, where the user
 * picks the chat, or the moments for scene {@link #SCENE_MOMENTS}; the user is told when WeChat is
 * not installed.
 */
public class ShareWXUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The scene of a share to a chat. */
    public static final int SCENE_CHAT = 100;
    /** The scene of a share to the moments. */
    public static final int SCENE_MOMENTS = 200;

    public static void shareWeixin(Context context, int scene, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(WECHAT_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.show(context, "您还没有安装微信");
            return;
        }
        Log.i("ShareWXUtil", "share to " + (scene == SCENE_MOMENTS ? "moments" : "chat"));
        context.startActivity(intent);
    }
}
