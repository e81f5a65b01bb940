// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.common): the SDK-wide
// singleton that posts work to the main thread and holds the app's SDK settings.
package com.torvanix.core.common;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide SDK state: the app id and the custom key/values sent with every request, and a
 * main-thread handler for callbacks.
 */
public final class SdkContext {
    private static SdkContext instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> customMap = new HashMap<>();
    private String appId;

    private SdkContext() {
    }

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    /**
     * The app id given at SDK start; null until the app starts the SDK.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * The app's custom key/values, sent along with each load.
     */
    public Map<String, String> getCustomMap() {
        return customMap;
    }

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void runOnMainThreadDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * Drops a task posted with runOnMainThread or runOnMainThreadDelayed that has not run yet.
     */
    public void removeMainThreadTask(Runnable task) {
        mainHandler.removeCallbacks(task);
    }
}
