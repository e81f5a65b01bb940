// Plain stand-in for the Umeng social share / sign-in SDK (com.umeng.socialize): sign-in and share entry point. No platform
// app is present, so every authorization starts and then ends in cancel; nothing signs in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party authorization through the platforms' apps.
 */
public final class UMShareAPI {
    /** Action code of an authorization. */
    public static final int ACTION_AUTHORIZE = 0;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Starts an authorization with the platform; it reports onStart, then onCancel on the main
     * thread, as when the user backs out of the platform's page.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onCancel(platform, ACTION_AUTHORIZE);
            }
        });
    }

    /**
     * Takes a platform page's result; no platform page is ever opened here, so there is none to
     * handle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
